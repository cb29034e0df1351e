/*
 * Fades the unchecked-state tint of a LiveAppCompatRadioButton to the color newly stored under its
 * inactive-color key. The button is held through a weak reference, and nothing happens once it has
 * been collected or when the inactive-color suffix is excluded. ViewUtils reads the starting tint
 * and writes each animated frame.
 */
package com.ixlenia.liveviews.liveviews.radiobutton;

import android.animation.ValueAnimator;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AnimUtils;
import com.ixlenia.utils.ViewUtils;

import java.lang.ref.WeakReference;

class RadioButtonLiveButtonInactiveColorCallback implements LiveViewCallback {
	private WeakReference<LiveAppCompatRadioButton> viewRef;

	public RadioButtonLiveButtonInactiveColorCallback(LiveAppCompatRadioButton button)
	{
		viewRef = new WeakReference<>(button);
	}

	@Override
	public void update(String key)
	{
		if (viewRef.get() == null) {
			return;
		}

		final LiveAppCompatRadioButton button = viewRef.get();

		if (button.isExcluded("_radio_button_inactive_color")) {
			return;
		}

		// If the unchecked tint cannot be read, the color stored under the entry name plus _prev
		// is used as the start.
		int currentColor = ViewUtils.getUncheckedButtonTintColor(button);
		if(currentColor == Integer.MAX_VALUE) {
			String previousColorKey = ViewUtils.getResourceEntryName(button) + "_prev";
			currentColor = ThemeManager.getColor(previousColorKey);
		}
		int newColor = ThemeManager.getColor(key);

		// The fade runs only for a stored color that differs from the current one; each frame
		// writes the interpolated value as the unchecked tint.
		if (newColor != Integer.MAX_VALUE && newColor != currentColor) {
			// Animate transition
			ValueAnimator valueAnimator = AnimUtils.createColorAnimator(currentColor, newColor);
			valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					int animatedValue = (int) animation.getAnimatedValue();
					ViewUtils.setUncheckedButtonTintColor(button, animatedValue);
				}
			});
			valueAnimator.setDuration(ThemeManager.transitionDuration);
			valueAnimator.start();
		}
	}
}
