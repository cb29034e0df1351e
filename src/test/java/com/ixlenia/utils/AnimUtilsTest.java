/*
 * Checks that AnimUtils' colour animator finishes on its target colour, alpha included.
 */
package com.ixlenia.utils;

import static org.junit.Assert.assertEquals;

import android.animation.ValueAnimator;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimUtilsTest {

    @Test
    public void colorAnimatorEndsOnTheTargetColour() {
        ValueAnimator animator = AnimUtils.createColorAnimator(Color.RED, 0x8000ff00);
        animator.start();
        // end() jumps straight to the final value, so no frames need to run.
        animator.end();
        assertEquals(0x8000ff00, animator.getAnimatedValue());
    }
}
