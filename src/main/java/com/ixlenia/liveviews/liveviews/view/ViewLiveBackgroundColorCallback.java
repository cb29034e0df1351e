/*
 * Animates a LiveView's background to the color ThemeManager now holds for the updated key, taking
 * the start color from the view itself or, failing that, from the "<entry name>_prev" entry. The
 * view is referenced weakly, so a collected view or a disabled "_background_color" attribute makes
 * update return early.
 */
package com.ixlenia.liveviews.liveviews.view;

import android.animation.ValueAnimator;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AnimUtils;
import com.ixlenia.utils.ViewUtils;

import java.lang.ref.WeakReference;

public class ViewLiveBackgroundColorCallback implements LiveViewCallback {

    private WeakReference<LiveView> viewRef;

    public ViewLiveBackgroundColorCallback(LiveView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void update(String key) {
        final LiveView view = viewRef.get();
        if (view == null) return;
        if(view.isAttributeDisabled("_background_color")) return;

        int oldColor = ViewUtils.getBackgroundColor(view);
        if (oldColor == Integer.MAX_VALUE) {
            String oldColorKey = ViewUtils.getResourceEntryName(view) + "_prev";
            oldColor = ThemeManager.getColor(oldColorKey);
        }
        int newColor = ThemeManager.getColor(key);
        // With no start color, the new color is applied without an animation.
        if (oldColor == Integer.MAX_VALUE) {
            if (newColor != Integer.MAX_VALUE) view.setBackgroundColor(newColor);
            return;
        }
        // No animation runs when the new color equals the start color or is the MAX_VALUE marker;
        // otherwise every frame sets the interpolated color for ThemeManager.transitionDuration.
        if (newColor != oldColor && newColor != Integer.MAX_VALUE) {
            ValueAnimator backgroundColorAnim = AnimUtils.createColorAnimator(oldColor, newColor);
            backgroundColorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    view.setBackgroundColor(animatedValue);
                }
            });
            backgroundColorAnim.setDuration(ThemeManager.transitionDuration);
            backgroundColorAnim.start();
        }
    }
}
