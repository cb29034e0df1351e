/*
 * Restores an edit text's recorded original text size when its key fires, unless an explicit
 * text-size attribute pins the size.
 */
package com.ixlenia.liveviews.liveviews.edittext;

import com.ixlenia.liveviews.LiveViewCallback;

import java.lang.ref.WeakReference;

class EditTextLiveResetTextSizeCallback implements LiveViewCallback {
    private WeakReference<LiveEditText> textRef;

    public EditTextLiveResetTextSizeCallback(LiveEditText textView) {
        this.textRef = new WeakReference<>(textView);
    }

    @Override
    public void update(String selector) {
        if (textRef.get() == null) {
            return;
        }

        LiveEditText liveTextView = textRef.get();

        boolean updateAllowed = !liveTextView.hasExplicitAttr("_text_size");

        if (!updateAllowed) {
            return;
        }

        if (liveTextView.getOriginalTextSize() != -1) {
            // Goes through LiveEditText.setTextSize, so the current font scale is applied again;
            // for example, 14 at scale 1.2 shows as 16.8 sp.
            liveTextView.setTextSize(liveTextView.getOriginalTextSize());
        }
    }
}
