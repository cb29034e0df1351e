/*
 * Animates the unfocused underline tint of an edit text toward the theme color for a selector.
 * update reads the current unfocused tint through ViewUtils. It skips collected views, an explicit
 * underline-inactive attribute, the Integer.MAX_VALUE no-color value and an unchanged color.
 * Otherwise it writes the interpolated tint on each frame for ThemeManager.transitionDuration.
 */
package com.ixlenia.liveviews.liveviews.edittext;

import android.animation.ValueAnimator;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AnimUtils;
import com.ixlenia.utils.ViewUtils;

import java.lang.ref.WeakReference;

class EditTextUnderlineInactiveColor implements LiveViewCallback {
    private WeakReference<LiveEditText> textRef;

    public EditTextUnderlineInactiveColor(LiveEditText textView) {
        this.textRef = new WeakReference<>(textView);
    }

    @Override
    public void update(final String selector) {
        final LiveEditText liveTextView = textRef.get();

        if (liveTextView == null) {
            return;
        }

        boolean updateAllowed = !liveTextView.hasExplicitAttr("_underline_inactive_color");

        if (!updateAllowed) {
            return;
        }

        int oldColor = ViewUtils.getUnfocusedBackgroundTintColor(liveTextView);
        int newColor = ThemeManager.getColor(selector);

        if (newColor != Integer.MAX_VALUE && newColor != oldColor) {
            ValueAnimator valueAnimator = AnimUtils.createColorAnimator(oldColor, newColor);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int color = (Integer) animation.getAnimatedValue();
                    // Only the unfocused tint changes here, while the focused tint follows its own
                    // key through the active-color callback.
                    ViewUtils.setUnfocusedBackgroundTintColor(liveTextView, color);
                }
            });
            valueAnimator.setDuration(ThemeManager.transitionDuration);
            valueAnimator.start();
        }
    }
}
