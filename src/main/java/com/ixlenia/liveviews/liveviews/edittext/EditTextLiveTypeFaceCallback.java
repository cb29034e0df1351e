/*
 * Swaps an edit text's typeface, with no animation, for the one named by the theme string under a
 * selector. The same class serves the per-view type-face key and the shared default_font key,
 * because it reads whichever selector fired.
 */
package com.ixlenia.liveviews.liveviews.edittext;

import android.graphics.Typeface;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AndroidUtils;

import java.lang.ref.WeakReference;

class EditTextLiveTypeFaceCallback implements LiveViewCallback {
    private WeakReference<LiveEditText> textRef;

    public EditTextLiveTypeFaceCallback(LiveEditText textView) {
        this.textRef = new WeakReference<>(textView);
    }

    @Override
    public void update(String selector) {
        LiveEditText liveTextView = textRef.get();

        if (liveTextView == null) {
            return;
        }

        boolean updateAllowed = !liveTextView.hasExplicitAttr("_type_face");

        if (!updateAllowed) {
            return;
        }

        Typeface oldTypeface = liveTextView.getTypeface();
        Typeface newTypeface = AndroidUtils.loadTypeface(liveTextView.getContext(), ThemeManager.getString(selector));

        // A name that loads no typeface leaves the current one in place, and an equal typeface
        // skips the set.
        if (newTypeface != null) {
            if (!newTypeface.equals(oldTypeface)) {
                liveTextView.setTypeface(newTypeface);
            }
        }
    }
}
