/*
 * Reacts to a change of the layout's inactive label colour key by animating the default label
 * colour from its current value to the one now stored in ThemeManager. The layout is held weakly,
 * so a collected layout turns updates into no-ops, and a "_label_inactive_color" entry in its
 * disabled set stops them.
 */
package com.ixlenia.liveviews.liveviews.textinputlayout;

import android.animation.ValueAnimator;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AnimUtils;
import com.ixlenia.utils.ViewUtils;

import java.lang.ref.WeakReference;

class TextInputLayoutLiveLabelInactiveColorCallback implements LiveViewCallback {
	private WeakReference<LiveTextInputLayout> layoutRef;

	public TextInputLayoutLiveLabelInactiveColorCallback(LiveTextInputLayout layout) {
		this.layoutRef = new WeakReference<>(layout);
	}

	@Override
	public void update(String preferenceKey) {
		final LiveTextInputLayout layout = this.layoutRef.get();
		if (layout == null) {
			return;
		}

		if (layout.isAttributeDisabled("_label_inactive_color")) {
			return;
		}

		int prevColor = ViewUtils.getDefaultTextColor(layout);
		int newColor = ThemeManager.getColor(preferenceKey);
		// Integer.MAX_VALUE means no stored colour; an equal colour is skipped, so no idle
		// animation starts.
		if ((newColor != Integer.MAX_VALUE) && newColor != prevColor) {
			ValueAnimator colorAnimation = AnimUtils.createColorAnimator(prevColor, newColor);
			colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animator) {
					int newColor = (int) animator.getAnimatedValue();
					ViewUtils.setDefaultTextColor(layout, newColor);
				}
			});
			colorAnimation.setDuration(ThemeManager.transitionDuration);
			colorAnimation.start();
		}
	}
}
