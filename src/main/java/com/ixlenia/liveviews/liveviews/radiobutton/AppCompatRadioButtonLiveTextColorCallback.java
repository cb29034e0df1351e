/*
 * Animates a LiveAppCompatRadioButton's text color toward the value stored under its text-color
 * key. The button is held through a weak reference, and the update is skipped once the button is
 * gone or when the text suffix is excluded.
 */
package com.ixlenia.liveviews.liveviews.radiobutton;

import android.animation.ValueAnimator;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AnimUtils;

import java.lang.ref.WeakReference;

class AppCompatRadioButtonLiveTextColorCallback implements LiveViewCallback {
	private WeakReference<LiveAppCompatRadioButton> viewRef;

	public AppCompatRadioButtonLiveTextColorCallback(LiveAppCompatRadioButton button)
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

		if (button.isExcluded("_text_color")) {
			return;
		}

		// Unlike the tint callbacks, this one reads the start color straight from the button, so
		// there is no _prev fallback here.
		int currentTextColor = button.getCurrentTextColor();
		int newTextColor = ThemeManager.getColor(key);
		// Only a stored color that differs from the one shown starts a fade; each frame passes the
		// interpolated int to setTextColor.
		if (newTextColor != Integer.MAX_VALUE && newTextColor != currentTextColor) {
			//Animate transition to new text color
			ValueAnimator valueAnimator = AnimUtils.createColorAnimator(currentTextColor, newTextColor);
			valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation)
				{
					int animatedValue = (int) animation.getAnimatedValue();
					button.setTextColor(animatedValue);
				}
			});
			valueAnimator.setDuration(ThemeManager.transitionDuration);
			valueAnimator.start();
		}
	}
}
