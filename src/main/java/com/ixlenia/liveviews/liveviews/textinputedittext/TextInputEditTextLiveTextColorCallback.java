/*
 * Animates the field's text color from the color currently shown to the theme color of the changed
 * key. The view is held weakly, and nothing happens if it is gone, if its text color is ignored,
 * if the theme has no color (Integer.MAX_VALUE), or if the color already matches.
 */
package com.ixlenia.liveviews.liveviews.textinputedittext;

import android.animation.ValueAnimator;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AnimUtils;

import java.lang.ref.WeakReference;

class TextInputEditTextLiveTextColorCallback implements LiveViewCallback {

    private WeakReference<LiveTextInputEditText> viewRef;

    public TextInputEditTextLiveTextColorCallback(LiveTextInputEditText view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void update(String key) {
        final LiveTextInputEditText view = viewRef.get();
        if (view == null) {
            return;
        }
        if (view.isKeyIgnored("_text_color")) {
            return;
        }
        // getCurrentTextColor gives the color for the view's current state, so the animation
        // starts from what is on screen.
        int prevColor = view.getCurrentTextColor();

        int targetColor = ThemeManager.getColor(key);

        if (targetColor == Integer.MAX_VALUE) {
            return;
        }
        if (targetColor == prevColor) {
            return;
        }

        // Each frame sets the interpolated text color, and the run lasts
        // ThemeManager.transitionDuration.
        ValueAnimator animator = AnimUtils.createColorAnimator(prevColor, targetColor);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                view.setTextColor(value);
            }
        });

        animator.setDuration(ThemeManager.transitionDuration);
        animator.start();
    }

}
