/*
 * Animates a LiveLinearLayout's background from its current color to the color ThemeManager now
 * holds for the changed key. If the view has no readable background color and no stored "<entry
 * name>_prev" color, the target is set directly. Otherwise a ValueAnimator blends the two over
 * ThemeManager.transitionDuration. Integer.MAX_VALUE stands for "no color" in every comparison,
 * and a cleared weak reference ends update immediately.
 */
package com.ixlenia.liveviews.liveviews.linearlayout;

import android.animation.ValueAnimator;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AnimUtils;
import com.ixlenia.utils.ViewUtils;

import java.lang.ref.WeakReference;

class LinearLayoutLiveBackgroundColorCallback implements LiveViewCallback {

    /**
     * Weak, so registering the callback does not pin the layout in memory.
     */
    private WeakReference<LiveLinearLayout> linearLayoutRef;

    public LinearLayoutLiveBackgroundColorCallback(LiveLinearLayout view){
        this.linearLayoutRef = new WeakReference<>(view);
    }

    @Override
    public void update(String key) {
        final LiveLinearLayout view = linearLayoutRef.get();
        if(view == null){ return; }

        // Suppression is keyed by the "_background_color" literal that
        // LiveLinearLayout.addSuppressed must receive.
        if(view.isSuppressed("_background_color")){ return; }

        int prevColor = ViewUtils.getBackgroundColor(view);

        // fall back to the stored previous color of this view
        if(prevColor == Integer.MAX_VALUE){
            prevColor = ThemeManager.getColor(ViewUtils.getResourceEntryName(view) + "_prev");
        }

        int targetColor = ThemeManager.getColor(key);

        // with no known starting color, apply the target directly instead of animating
        if(prevColor == Integer.MAX_VALUE){
            if(targetColor != Integer.MAX_VALUE){ view.setBackgroundColor(targetColor); }
            return;
        }

        // For example, prev 0xFF336699 and target 0xFF000000 animate between them; an equal or
        // absent target leaves the view untouched.
        if(targetColor != Integer.MAX_VALUE && targetColor != prevColor){
            ValueAnimator animator = AnimUtils.createColorAnimator(prevColor, targetColor);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int animatedValue = (int)valueAnimator.getAnimatedValue();
                    view.setBackgroundColor(animatedValue);
                }
            });
            animator.setDuration(ThemeManager.transitionDuration);
            animator.start();
        }
    }
}
