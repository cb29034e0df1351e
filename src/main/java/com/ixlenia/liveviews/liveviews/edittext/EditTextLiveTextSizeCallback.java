/*
 * Animates an edit text's size toward the theme size for a selector. update converts the current
 * pixel size to sp and reads the theme float. When that value is set and differs, a float animator
 * calls LiveEditText.setTextSize on each frame for ThemeManager.transitionDuration. Collected
 * views and views with an explicit size attribute are skipped.
 */
package com.ixlenia.liveviews.liveviews.edittext;

import android.animation.ValueAnimator;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.AnimUtils;

import java.lang.ref.WeakReference;

class EditTextLiveTextSizeCallback implements LiveViewCallback {
    private WeakReference<LiveEditText> textRef;

    public EditTextLiveTextSizeCallback(LiveEditText textView) {
        this.textRef = new WeakReference<>(textView);
    }

    @Override
    public void update(String selector) {
        final LiveEditText liveTextView = textRef.get();

        if (liveTextView == null) {
            return;
        }

        boolean updateAllowed = !liveTextView.hasExplicitAttr("_text_size");

        if (!updateAllowed) {
            return;
        }

        float oldSize = (float) AndroidUtils.pxToSp(liveTextView.getTextSize());
        float newSize = ThemeManager.getFloat(selector);

        // -1 means no theme size. For example, an old size of 14 and a new one of 18 animate from
        // 14 to 18.
        if (newSize != -1 && newSize != oldSize) {
            ValueAnimator valueAnimator = AnimUtils.createFloatAnimator(oldSize, newSize);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float size = (Float) animation.getAnimatedValue();
                    // The one-argument overload forces sp, applies the font scale and overwrites
                    // originalTextSize on every frame.
                    liveTextView.setTextSize(size);
                }
            });
            valueAnimator.setDuration(ThemeManager.transitionDuration);
            valueAnimator.start();
        }
    }
}
