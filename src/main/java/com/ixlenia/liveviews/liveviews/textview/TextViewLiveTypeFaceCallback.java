/*
 * Switches a LiveTextView's typeface to the one named by the changed key's value in ThemeManager,
 * without animation. It serves both the view's own type face key and "default_font", so the key
 * passed in decides which name is loaded.
 */
package com.ixlenia.liveviews.liveviews.textview;

import android.graphics.Typeface;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AndroidUtils;

import java.lang.ref.WeakReference;

public class TextViewLiveTypeFaceCallback implements LiveViewCallback {
	private WeakReference<LiveTextView> viewRef;

	public TextViewLiveTypeFaceCallback(LiveTextView view) {
		this.viewRef = new WeakReference<>(view);
	}

	@Override
	public void update(String preferenceKey) {
		if (viewRef.get() == null) {
			return;
		}

		LiveTextView view = viewRef.get();

		// A disabled "_type_face" attribute blocks changes from both keys this callback is
		// registered under.
		if (view.isAttributeDisabled("_type_face")) {
			return;
		}

		Typeface prevTypeFace = view.getTypeface();
		Typeface newTypeFace = AndroidUtils.loadTypeface(view.getContext(), ThemeManager.getString(preferenceKey));
		// A null typeface, from a missing name or a failed load, keeps the current one, and an
		// equal typeface is not set again.
		if (newTypeFace != null && !newTypeFace.equals(prevTypeFace)) {
			view.setTypeface(newTypeFace);
		}
	}
}
