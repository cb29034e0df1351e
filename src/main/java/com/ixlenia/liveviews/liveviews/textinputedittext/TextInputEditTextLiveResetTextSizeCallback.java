/*
 * Applies the field's stored original text size again when its key fires, so the size is scaled by
 * the current font size scale. It returns early if the view is gone, its text size is ignored, or
 * no size is stored (-1).
 */
package com.ixlenia.liveviews.liveviews.textinputedittext;

import com.ixlenia.liveviews.LiveViewCallback;

import java.lang.ref.WeakReference;

class TextInputEditTextLiveResetTextSizeCallback implements LiveViewCallback {

    private WeakReference<LiveTextInputEditText> viewRef;

    public TextInputEditTextLiveResetTextSizeCallback(LiveTextInputEditText view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void update(String key) {
        if (viewRef.get() == null) {
            return;
        }

        final LiveTextInputEditText view = viewRef.get();
        if (view.isKeyIgnored("_text_size")) {
            return;
        }

        if (view.getOriginalTextSize() == -1) {
            return;
        }

        // For example, a stored 16 with the scale now at 1.5 sets the platform size to 24sp, while
        // 16 stays stored.
        view.setTextSize(view.getOriginalTextSize());
    }

}
