/*
 * On a change of a LiveTextView's text colour key, animates the text colour from
 * getCurrentTextColor to the colour now stored in ThemeManager, over
 * ThemeManager.transitionDuration. A collected view or a disabled "_text_color" attribute makes
 * the update a no-op.
 */
package com.ixlenia.liveviews.liveviews.textview;

import android.animation.ValueAnimator;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AnimUtils;

import java.lang.ref.WeakReference;

public class TextViewLiveTextColorCallback implements LiveViewCallback {
	/**
	 * Weak, so the registration does not keep the view from being garbage collected.
	 */
	private WeakReference<LiveTextView> viewRef;

	public TextViewLiveTextColorCallback(LiveTextView view) {
		this.viewRef = new WeakReference<>(view);
	}

	@Override
	public void update(String preferenceKey) {
		if (this.viewRef.get() == null) {
			return;
		}

		final LiveTextView view = this.viewRef.get();

		if (view.isAttributeDisabled("_text_color")) {
			return;
		}

		int prevColor = view.getCurrentTextColor();
		int newColor = ThemeManager.getColor(preferenceKey);
		// Integer.MAX_VALUE means no stored colour; an equal colour is skipped, so no idle
		// animation starts.
		if ((newColor != Integer.MAX_VALUE) && newColor != prevColor) {
			ValueAnimator colorAnimation = AnimUtils.createColorAnimator(prevColor, newColor);
			colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animator) {
					int currentColor = (int) animator.getAnimatedValue();
					view.setTextColor(currentColor);
				}
			});
			colorAnimation.setDuration(ThemeManager.transitionDuration);
			colorAnimation.start();
		}
	}
}
