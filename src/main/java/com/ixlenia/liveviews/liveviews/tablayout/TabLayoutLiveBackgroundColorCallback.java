/*
 * Animates a tab layout's background to the new theme color when its background key changes. It
 * holds the view weakly, so a registered callback does not keep a discarded view alive, and it
 * does nothing once that view is gone.
 */
package com.ixlenia.liveviews.liveviews.tablayout;

import android.animation.ValueAnimator;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AnimUtils;
import com.ixlenia.utils.ViewUtils;

import java.lang.ref.WeakReference;

class TabLayoutLiveBackgroundColorCallback implements LiveViewCallback {

    private WeakReference<LiveTabLayout> viewRef;

    public TabLayoutLiveBackgroundColorCallback(LiveTabLayout view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void update(String key) {
        final LiveTabLayout view = viewRef.get();
        if (view == null) {
            return;
        }
        if (view.isKeyIgnored("_tab_layout_background_color")) {
            return;
        }

        int currentColor = ViewUtils.getBackgroundColor(view);
        int prevColor;

        // If no color can be read from the current background, the start color comes from the
        // theme under the view's entry name plus "_prev", e.g. "tabs_prev" for a view named
        // "tabs".
        if (currentColor == Integer.MAX_VALUE) {
            prevColor = ThemeManager.getColor(ViewUtils.getResourceEntryName(view) + "_prev");
        } else {
            prevColor = currentColor;
        }
        // The new color is looked up by the changed key, and a missing value leaves the view
        // untouched.
        int targetColor = ThemeManager.getColor(key);
        if (targetColor == Integer.MAX_VALUE) {
            return;
        }
        // With no start color, the target is applied without an animation.
        if (prevColor == Integer.MAX_VALUE) {
            view.setBackgroundColor(targetColor);
            return;
        }
        if (targetColor == prevColor) {
            return;
        }

        // Each animation frame writes the interpolated color straight to the background, and the
        // run lasts ThemeManager.transitionDuration.
        ValueAnimator animator = AnimUtils.createColorAnimator(prevColor, targetColor);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                view.setBackgroundColor(value);
            }
        });

        animator.setDuration(ThemeManager.transitionDuration);
        animator.start();
    }

}
