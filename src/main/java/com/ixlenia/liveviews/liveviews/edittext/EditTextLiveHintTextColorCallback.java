/*
 * Animates an edit text's hint color toward the theme color for a selector whenever that key
 * changes. update skips views that have been collected or have an explicit hint-color attribute,
 * then runs a color animator from the current hint color to the new one for
 * ThemeManager.transitionDuration.
 */
package com.ixlenia.liveviews.liveviews.edittext;

import android.animation.ValueAnimator;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AnimUtils;

import java.lang.ref.WeakReference;

class EditTextLiveHintTextColorCallback implements LiveViewCallback {
    /**
     * Weak, so the registered callback alone does not keep the view reachable; update does nothing
     * once the reference is cleared.
     */
    private WeakReference<LiveEditText> textRef;

    public EditTextLiveHintTextColorCallback(LiveEditText textView) {
        this.textRef = new WeakReference<>(textView);
    }

    @Override
    public void update(final String selector) {
        final LiveEditText liveHintTextView = textRef.get();

        if (liveHintTextView == null) {
            return;
        }

        boolean updateAllowed = !liveHintTextView.hasExplicitAttr("_hint_text_color");

        if (!updateAllowed) {
            return;
        }

        int oldColor = liveHintTextView.getCurrentHintTextColor();
        int newColor = ThemeManager.getColor(selector);

        // Integer.MAX_VALUE is the value treated as no theme color, and an unchanged color skips a
        // pointless animation.
        if (newColor != Integer.MAX_VALUE && newColor != oldColor) {
            ValueAnimator valueAnimator = AnimUtils.createColorAnimator(oldColor, newColor);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int color = (Integer) animation.getAnimatedValue();
                    liveHintTextView.setHintTextColor(color);
                }
            });
            valueAnimator.setDuration(ThemeManager.transitionDuration);
            valueAnimator.start();
        }
    }
}
