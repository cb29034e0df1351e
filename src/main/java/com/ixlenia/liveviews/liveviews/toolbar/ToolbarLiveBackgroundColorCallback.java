/*
 * Reacts to a theme change for a LiveToolbar's background key by fading the toolbar from its
 * current background to the color ThemeManager now holds, over ThemeManager.transitionDuration.
 * The toolbar is held weakly, so the callback does not keep it alive, and update does nothing once
 * it is collected or while its background attribute is disabled.
 */
package com.ixlenia.liveviews.liveviews.toolbar;

import android.animation.ValueAnimator;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AnimUtils;
import com.ixlenia.utils.ViewUtils;

import java.lang.ref.WeakReference;

class ToolbarLiveBackgroundColorCallback implements LiveViewCallback {
    private WeakReference<LiveToolbar> toolbarRef;

    public ToolbarLiveBackgroundColorCallback(LiveToolbar toolbar) {
        toolbarRef = new WeakReference<>(toolbar);
    }

    @Override
    public void update(String key) {
        final LiveToolbar toolbar = toolbarRef.get();
        if (toolbar == null) return;
        if (toolbar.isAttributeDisabled(LiveToolbar.PREFS_TAG_BACKGROUND_COLOR_SUFFIX)) return;

        int oldColor = ViewUtils.getBackgroundColor(toolbar);
        // An unreadable current color (the MAX_VALUE marker) falls back to the value stored under
        // the entry name plus "_prev".
        if (oldColor == Integer.MAX_VALUE) {
            String oldColorKey = ViewUtils.getResourceEntryName(toolbar) + "_prev";
            oldColor = ThemeManager.getColor(oldColorKey);
        }
        int newColor = ThemeManager.getColor(key);
        // With no start color, the new color is applied without an animation.
        if (oldColor == Integer.MAX_VALUE) {
            if (newColor != Integer.MAX_VALUE) toolbar.setBackgroundColor(newColor);
            return;
        }
        // Example: a start of 0xFF000000 and a new value of 0xFF2196F3 animate; a new color equal
        // to the start, or the MAX_VALUE marker, leaves the background untouched.
        if (newColor != oldColor && newColor != Integer.MAX_VALUE) {
            ValueAnimator backgroundColorAnim = AnimUtils.createColorAnimator(oldColor, newColor);
            // The listener captures the toolbar strongly, so it stays reachable until the
            // animation ends.
            backgroundColorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    toolbar.setBackgroundColor(animatedValue);
                }
            });
            backgroundColorAnim.setDuration(ThemeManager.transitionDuration);
            backgroundColorAnim.start();
        }
    }
}
