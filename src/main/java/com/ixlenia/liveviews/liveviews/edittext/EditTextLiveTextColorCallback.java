/*
 * Animates an edit text's main text color toward the theme color for a selector. update skips
 * collected views and views with an explicit text-color attribute, then interpolates from the
 * current color to the new one for ThemeManager.transitionDuration, setting the text color on each
 * frame.
 */
package com.ixlenia.liveviews.liveviews.edittext;

import android.animation.ValueAnimator;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AnimUtils;

import java.lang.ref.WeakReference;

class EditTextLiveTextColorCallback implements LiveViewCallback {
    private WeakReference<LiveEditText> textRef;

    public EditTextLiveTextColorCallback(LiveEditText textView) {
        this.textRef = new WeakReference<>(textView);
    }

    @Override
    public void update(final String selector) {
        // Read once into a final local, so the listener holds a strong reference for the whole
        // animation while the field stays weak.
        final LiveEditText liveTextView = textRef.get();

        if (liveTextView == null) {
            return;
        }

        boolean updateAllowed = !liveTextView.hasExplicitAttr("_text_color");

        if (!updateAllowed) {
            return;
        }

        int oldColor = liveTextView.getCurrentTextColor();
        int newColor = ThemeManager.getColor(selector);

        // Integer.MAX_VALUE means no theme color, so nothing runs; an equal color also skips the
        // animation.
        if (newColor != Integer.MAX_VALUE && newColor != oldColor) {
            ValueAnimator valueAnimator = AnimUtils.createColorAnimator(oldColor, newColor);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int color = (Integer) animation.getAnimatedValue();
                    liveTextView.setTextColor(color);
                }
            });
            valueAnimator.setDuration(ThemeManager.transitionDuration);
            valueAnimator.start();
        }
    }
}
