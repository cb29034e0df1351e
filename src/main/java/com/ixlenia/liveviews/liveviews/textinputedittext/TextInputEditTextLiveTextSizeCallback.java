/*
 * Animates the field's text size to the theme size of the changed key. Sizes are in sp, -1 from
 * the theme means no size, and the view is held weakly so that a discarded view is skipped.
 */
package com.ixlenia.liveviews.liveviews.textinputedittext;

import android.animation.ValueAnimator;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.AnimUtils;

import java.lang.ref.WeakReference;

class TextInputEditTextLiveTextSizeCallback implements LiveViewCallback {

    private WeakReference<LiveTextInputEditText> viewRef;

    public TextInputEditTextLiveTextSizeCallback(LiveTextInputEditText view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void update(String key) {
        final LiveTextInputEditText view = viewRef.get();
        if (view == null) {
            return;
        }
        if (view.isKeyIgnored("_text_size")) {
            return;
        }

        // getTextSize is in pixels and already includes the font size scale, so the start value is
        // the scaled size in sp. For example, 16sp at scale 1.25 gives 20.
        float prevSize = (float) AndroidUtils.pxToSp(view.getTextSize());

        float targetSize = ThemeManager.getFloat(key);
        if (targetSize == -1) {
            return;
        }
        if (targetSize == prevSize) {
            return;
        }

        ValueAnimator animator = AnimUtils.createFloatAnimator(prevSize, targetSize);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Each frame goes through the overriding setTextSize, so the animated value is
                // multiplied by the font size scale and also stored as the original size. After
                // the run, the stored size equals the target.
                view.setTextSize(value);
            }
        });

        animator.setDuration(ThemeManager.transitionDuration);
        animator.start();
    }

}
