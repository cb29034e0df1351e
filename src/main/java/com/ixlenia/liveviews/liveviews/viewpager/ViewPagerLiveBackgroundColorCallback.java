/*
 * Handles updates to a LiveViewPager's background key: looks up the pager through a weak
 * reference, skips work when the pager is gone or "_background_color" is disabled, then moves the
 * background from its current color to the new ThemeManager color.
 */
package com.ixlenia.liveviews.liveviews.viewpager;

import android.animation.ValueAnimator;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AnimUtils;
import com.ixlenia.utils.ViewUtils;

import java.lang.ref.WeakReference;

class ViewPagerLiveBackgroundColorCallback implements LiveViewCallback {
    private WeakReference<LiveViewPager> pagerRef;

    public ViewPagerLiveBackgroundColorCallback(LiveViewPager pager) {
        pagerRef = new WeakReference<>(pager);
    }

    @Override
    public void update(String key) {
        final LiveViewPager pager = pagerRef.get();
        if (pager == null) return;
        if (pager.isAttributeDisabled("_background_color")) return;

        // A MAX_VALUE result is treated as an unreadable background, and the start color is taken
        // from the "<entry name>_prev" entry instead.
        int oldColor = ViewUtils.getBackgroundColor(pager);
        if (oldColor == Integer.MAX_VALUE) {
            String oldColorKey = ViewUtils.getResourceEntryName(pager) + "_prev";
            oldColor = ThemeManager.getColor(oldColorKey);
        }
        int newColor = ThemeManager.getColor(key);
        // With no start color, the new color is applied without an animation.
        if (oldColor == Integer.MAX_VALUE) {
            if (newColor != Integer.MAX_VALUE) pager.setBackgroundColor(newColor);
            return;
        }
        // Example: a red start and a blue new value give a fade over
        // ThemeManager.transitionDuration, each frame set through setBackgroundColor; a new value
        // equal to the start, or MAX_VALUE, changes nothing.
        if (newColor != oldColor && newColor != Integer.MAX_VALUE) {
            ValueAnimator backgroundColorAnim = AnimUtils.createColorAnimator(oldColor, newColor);
            backgroundColorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    pager.setBackgroundColor(animatedValue);
                }
            });
            backgroundColorAnim.setDuration(ThemeManager.transitionDuration);
            backgroundColorAnim.start();
        }
    }
}
