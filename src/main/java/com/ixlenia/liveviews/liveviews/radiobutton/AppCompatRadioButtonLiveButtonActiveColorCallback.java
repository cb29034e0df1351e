/*
 * Fades the checked-state tint of a LiveAppCompatRadioButton to the color newly stored under its
 * active-color key. The button is held through a weak reference, and the update stops early once
 * the button has been collected or when the active-color suffix is excluded. ViewUtils both reads
 * the tint at the start and writes it on each frame.
 */
package com.ixlenia.liveviews.liveviews.radiobutton;

import android.animation.ValueAnimator;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AnimUtils;
import com.ixlenia.utils.ViewUtils;

import java.lang.ref.WeakReference;

class AppCompatRadioButtonLiveButtonActiveColorCallback implements LiveViewCallback {
	private WeakReference<LiveAppCompatRadioButton> viewRef;

	public AppCompatRadioButtonLiveButtonActiveColorCallback(LiveAppCompatRadioButton button)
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

		if (button.isExcluded("_radio_button_active_color")) {
			return;
		}

		// If the checked tint cannot be read, the color stored under the entry name plus _prev is
		// the starting point of the fade.
		int currentColor = ViewUtils.getCheckedButtonTintColor(button);
		if(currentColor == Integer.MAX_VALUE) {
			String previousColorKey = ViewUtils.getResourceEntryName(button) + "_prev";
			currentColor = ThemeManager.getColor(previousColorKey);
		}
		int newColor = ThemeManager.getColor(key);

		// Equal colors or an absent color skip the animation; otherwise each frame writes the
		// interpolated color through ViewUtils.
		if (newColor != Integer.MAX_VALUE && newColor != currentColor) {
			// Animate transition
			ValueAnimator valueAnimator = AnimUtils.createColorAnimator(currentColor, newColor);
			valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					int animatedValue = (int) animation.getAnimatedValue();
					ViewUtils.setCheckedButtonTintColor(button, animatedValue);
				}
			});
			valueAnimator.setDuration(ThemeManager.transitionDuration);
			valueAnimator.start();
		}
	}
}
