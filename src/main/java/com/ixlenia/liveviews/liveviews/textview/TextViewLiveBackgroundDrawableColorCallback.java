/*
 * Animates the gradient colour of a LiveTextView's background when its background colour key
 * changes. The start colour comes from the drawable through ViewUtils.getGradientColor. When that
 * fails or yields Integer.MAX_VALUE, it comes from ThemeManager under the view's resource entry
 * name plus "_prev". Updates are dropped when the view is collected, when the
 * "_background_drawable_color" attribute is disabled, or when there is no background.
 */
package com.ixlenia.liveviews.liveviews.textview;

import android.animation.ValueAnimator;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AnimUtils;
import com.ixlenia.utils.ViewUtils;

import java.lang.ref.WeakReference;

public class TextViewLiveBackgroundDrawableColorCallback implements LiveViewCallback {
    private WeakReference<LiveTextView> viewRef;

    public TextViewLiveBackgroundDrawableColorCallback(LiveTextView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void update(String preferenceKey) {
        if (this.viewRef.get() == null) {
            return;
        }

        final LiveTextView view = this.viewRef.get();

        if (view.isAttributeDisabled("_background_drawable_color")) {
            return;
        }

        if (view.getBackground() == null) {
            return;
        }

        // Integer.MAX_VALUE marks that no start colour has been found yet.
        int prevColor = Integer.MAX_VALUE;

        try {
            // Any Throwable from reading the colour is swallowed and leaves the marker, which
            // selects the fallback below.
            prevColor = ViewUtils.getGradientColor(view.getBackground());
        } catch (Throwable colorRetrievalException) {}

        if (prevColor == Integer.MAX_VALUE) {
            prevColor = ThemeManager.getColor(ViewUtils.getResourceEntryName(view) + "_prev");
        }

        int newColor = ThemeManager.getColor(preferenceKey);
        // An absent new colour or one equal to the start colour starts no animation.
        if ((newColor != Integer.MAX_VALUE) && newColor != prevColor) {
            ValueAnimator colorAnimation = AnimUtils.createColorAnimator(prevColor, newColor);
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int newColor = (int) animator.getAnimatedValue();
                    // The background is fetched on every frame, so a drawable set during the
                    // animation receives the remaining frames.
                    ViewUtils.setGradientColor(view.getBackground(), newColor);
                }
            });
            colorAnimation.setDuration(ThemeManager.transitionDuration);
            colorAnimation.start();
        }
    }
}
