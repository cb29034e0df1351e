/*
 * Animates the field's hint color to the new theme color when its hint color key changes, starting
 * from the hint color currently shown. The view is held weakly, and the callback stops if the view
 * is gone, the hint color is in its ignore set, the theme has no color (Integer.MAX_VALUE), or the
 * color already matches.
 */
package com.ixlenia.liveviews.liveviews.textinputedittext;

import android.animation.ValueAnimator;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AnimUtils;

import java.lang.ref.WeakReference;

class TextInputEditTextLiveHintTextColorCallback implements LiveViewCallback {

    private WeakReference<LiveTextInputEditText> viewRef;

    public TextInputEditTextLiveHintTextColorCallback(LiveTextInputEditText view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void update(String key) {
        final LiveTextInputEditText view = viewRef.get();
        if (view == null) {
            return;
        }
        if (view.isKeyIgnored("_hint_text_color")) {
            return;
        }
        // The view always reports a current hint color, so no "_prev" fallback start is needed
        // here.
        int prevColor = view.getCurrentHintTextColor();

        int targetColor = ThemeManager.getColor(key);

        if (targetColor == Integer.MAX_VALUE) {
            return;
        }
        if (targetColor == prevColor) {
            return;
        }

        // Each frame sets the interpolated hint color, and the run lasts
        // ThemeManager.transitionDuration.
        ValueAnimator animator = AnimUtils.createColorAnimator(prevColor, targetColor);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                view.setHintTextColor(value);
            }
        });

        animator.setDuration(ThemeManager.transitionDuration);
        animator.start();
    }

}
