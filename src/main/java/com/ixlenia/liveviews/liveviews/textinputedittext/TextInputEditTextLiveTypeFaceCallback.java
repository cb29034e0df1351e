/*
 * Switches the field's typeface, without animation, to the font named by the changed theme key.
 * The view registers this for both its own typeface key and the shared "default_font" key.
 */
package com.ixlenia.liveviews.liveviews.textinputedittext;

import android.graphics.Typeface;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AndroidUtils;

import java.lang.ref.WeakReference;

class TextInputEditTextLiveTypeFaceCallback implements LiveViewCallback {

    private WeakReference<LiveTextInputEditText> viewRef;

    public TextInputEditTextLiveTypeFaceCallback(LiveTextInputEditText view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void update(String key) {
        final LiveTextInputEditText view = viewRef.get();
        if (view == null) {
            return;
        }
        if (view.isKeyIgnored("_type_face")) {
            return;
        }

        Typeface prevTypeface = view.getTypeface();

        Typeface targetTypeface = AndroidUtils.loadTypeface(view.getContext(), ThemeManager.getString(key));
        // A name that loads no typeface leaves the current one in place.
        if (targetTypeface == null) {
            return;
        }
        // The current typeface may be null, so the font is set unless the loaded one equals it.
        if (targetTypeface.equals(prevTypeface)) {
            return;
        }
        view.setTypeface(targetTypeface);
    }

}
