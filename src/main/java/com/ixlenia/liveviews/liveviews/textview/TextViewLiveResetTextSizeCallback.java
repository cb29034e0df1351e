/*
 * Reapplies a LiveTextView's recorded unscaled text size when the key it is registered under
 * changes, so the current FontHelper scale is applied anew; for example, an original size of 14
 * with a scale now of 1.2 shows as 16.8. Nothing happens for a collected view, a disabled
 * "_text_size" attribute, or a size still at -1.
 */
package com.ixlenia.liveviews.liveviews.textview;

import com.ixlenia.liveviews.LiveViewCallback;

import java.lang.ref.WeakReference;

public class TextViewLiveResetTextSizeCallback implements LiveViewCallback {
	private WeakReference<LiveTextView> viewRef;

	public TextViewLiveResetTextSizeCallback(LiveTextView view) {
		viewRef = new WeakReference<>(view);
	}

	@Override
	public void update(String preferenceKey) {
		if (viewRef.get() == null) {
			return;
		}

		LiveTextView view = viewRef.get();

		if (view.isAttributeDisabled("_text_size")) {
			return;
		}

		if (view.getOriginalTextSize() != -1) {
			view.setTextSize(view.getOriginalTextSize());
		}
	}
}
