/*
 * Fades a LiveViewPager's page margin to the color ThemeManager now holds for the updated key,
 * unless the pager has been collected or its "_page_margin_color" attribute is disabled.
 */
package com.ixlenia.liveviews.liveviews.viewpager;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AnimUtils;
import com.ixlenia.utils.ViewUtils;

import java.lang.ref.WeakReference;

class ViewPagerLivePageMarginColorCallback implements LiveViewCallback {
    private WeakReference<LiveViewPager> pagerRef;

    public ViewPagerLivePageMarginColorCallback(LiveViewPager pager) {
        pagerRef = new WeakReference<>(pager);
    }

    @Override
    public void update(String key) {
        final LiveViewPager pager = pagerRef.get();
        if (pager == null) return;
        if (pager.isAttributeDisabled("_page_margin_color")) return;

        // The start color always comes from the "<entry name>_prev" entry, the same key the
        // background callback uses as its fallback, because the pager's current margin color is
        // not read here.
        String oldColorKey = ViewUtils.getResourceEntryName(pager) + "_prev";
        int oldColor = ThemeManager.getColor(oldColorKey);
        int newColor = ThemeManager.getColor(key);
        // Nothing happens if the new color equals that start color or is the MAX_VALUE marker.
        if (newColor != oldColor && newColor  != Integer.MAX_VALUE) {
            ValueAnimator marginColorAnim = AnimUtils.createColorAnimator(oldColor, newColor);
            marginColorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    // Each frame wraps the interpolated color in a new ColorDrawable.
                    pager.setPageMarginDrawable(new ColorDrawable(animatedValue));
                }
            });
            marginColorAnim.setDuration(ThemeManager.transitionDuration);
            marginColorAnim.start();
        }
    }
}
