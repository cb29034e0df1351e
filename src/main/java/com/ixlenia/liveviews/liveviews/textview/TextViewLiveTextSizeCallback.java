/*
 * Animates a LiveTextView's text size when its text size key changes. Both ends are in scaled SP:
 * the start is the size shown now, and the target is the stored value times FontHelper's scale, so
 * the two compare like for like. Each frame goes back through LiveTextView.setTextSize, which also
 * keeps originalTextSize current.
 */
package com.ixlenia.liveviews.liveviews.textview;

import android.animation.ValueAnimator;

import com.ixlenia.liveviews.FontHelper;
import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.AnimUtils;

import java.lang.ref.WeakReference;

public class TextViewLiveTextSizeCallback implements LiveViewCallback {
    private WeakReference<LiveTextView> viewRef;

    public TextViewLiveTextSizeCallback(LiveTextView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void update(String preferenceKey) {
        if (this.viewRef.get() == null) {
            return;
        }

        final LiveTextView view = this.viewRef.get();

        if (view.isAttributeDisabled("_text_size")) {
            return;
        }

        // The platform size is in scaled pixels, so converting it gives the scaled SP currently
        // shown.
        float prevTextSize = (float) AndroidUtils.pxToSp(view.getTextSize());
        float newTextSize = ThemeManager.getFloat(preferenceKey);
        // A value of -1 means no stored size and is left unscaled, so the next check still
        // recognises it.
        if (newTextSize != -1) {
            newTextSize *= FontHelper.getFontSizeScale(view.getContext());
        }

        if (newTextSize != -1 && newTextSize != prevTextSize) {
            // Example: a stored 18 with a scale of 1.5 gives a target of 27. Starting from 21, the
            // frames run from 21 to 27, and the last frame calls setTextSize(18), which leaves
            // originalTextSize at 18.
            ValueAnimator textSizeAnimation = AnimUtils.createFloatAnimator(prevTextSize, newTextSize);
            textSizeAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    float newTextSize = (float) animator.getAnimatedValue();
                    // Frames are in scaled units and setTextSize scales again, so the scale is
                    // taken out first.
                    view.setTextSize(newTextSize / FontHelper.getFontSizeScale(view.getContext()));
                }
            });
            textSizeAnimation.setDuration(ThemeManager.transitionDuration);
            textSizeAnimation.start();
        }
    }
}
