/*
 * Animates the underline tint shown while the field is focused, moving it to the theme color of
 * the changed key. The view is held weakly, and the update stops if the view is gone, if the key
 * is ignored, if the theme has no color (Integer.MAX_VALUE), or if the tint already matches.
 */
package com.ixlenia.liveviews.liveviews.textinputedittext;

import android.animation.ValueAnimator;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AnimUtils;
import com.ixlenia.utils.ViewUtils;

import java.lang.ref.WeakReference;

class TextInputEditTextLiveUnderlineActiveColorCallback implements LiveViewCallback {

    private WeakReference<LiveTextInputEditText> viewRef;

    public TextInputEditTextLiveUnderlineActiveColorCallback(LiveTextInputEditText view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void update(String key) {
        final LiveTextInputEditText view = viewRef.get();
        if (view == null) {
            return;
        }
        if (view.isKeyIgnored("_underline_active_color")) {
            return;
        }

        // Only the focused tint is read and written here. The unfocused underline has its own key
        // and callback.
        int prevColor = ViewUtils.getFocusedBackgroundTintColor(view);

        int targetColor = ThemeManager.getColor(key);
        if (targetColor == Integer.MAX_VALUE) {
            return;
        }
        if (targetColor == prevColor) {
            return;
        }

        // Each frame passes the interpolated color to ViewUtils.setFocusedBackgroundTintColor, and
        // the run lasts ThemeManager.transitionDuration.
        ValueAnimator animator = AnimUtils.createColorAnimator(prevColor, targetColor);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewUtils.setFocusedBackgroundTintColor(view, value);
            }
        });

        animator.setDuration(ThemeManager.transitionDuration);
        animator.start();
    }

}
