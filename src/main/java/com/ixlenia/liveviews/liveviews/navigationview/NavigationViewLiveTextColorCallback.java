/*
 * Animates a navigation view's item text color toward the color newly stored under its key,
 * building a new single-color ColorStateList on each animator frame. The view is held through a
 * weak reference, and nothing happens once it has been collected or when the text suffix is
 * excluded.
 */
package com.ixlenia.liveviews.liveviews.navigationview;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AnimUtils;
import com.ixlenia.utils.ViewUtils;

import java.lang.ref.WeakReference;

class NavigationViewLiveTextColorCallback implements LiveViewCallback {
	private WeakReference<LiveNavigationView> viewRef;

	public NavigationViewLiveTextColorCallback(LiveNavigationView view)
	{
		viewRef = new WeakReference<>(view);
	}

	@Override
	public void update(String key) {
		final LiveNavigationView view = viewRef.get();

		if (view == null) {
			return;
		}

		if (view.isExcluded("_text_color")) {
			return;
		}

		// The start color is the default color of the current text list; because all its states
		// share one color, this is the color on screen. Without a list, the color stored under the
		// entry name plus _prev is used.
		int currentColor = view.getItemTextColor() != null ? view.getItemTextColor().getDefaultColor() : Integer.MAX_VALUE;
		if(currentColor == Integer.MAX_VALUE) {
			String previousColorKey = ViewUtils.getResourceEntryName(view) + "_prev";
			currentColor = ThemeManager.getColor(previousColorKey);
		}
		int newColor = ThemeManager.getColor(key);

		// An absent color or an unchanged one skips the fade; for example, if the current and new
		// values are equal, no animator is created.
		if (newColor != Integer.MAX_VALUE && newColor != currentColor) {
			// Animate transition
			ValueAnimator valueAnimator = AnimUtils.createColorAnimator(currentColor, newColor);
			valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					// Each frame wraps the interpolated value in a new list that uses it for
					// enabled, disabled, unchecked and pressed items.
					int animatedValue = (int) animation.getAnimatedValue();

					//Use the same color for every state
					int[][] states = new int[][]{new int[]{ android.R.attr.state_enabled}, // enabled
							new int[]{-android.R.attr.state_enabled}, // disabled
							new int[]{-android.R.attr.state_checked}, // unchecked
							new int[]{ android.R.attr.state_pressed}  // pressed
					};

					int[] colors = new int[]{animatedValue, animatedValue, animatedValue, animatedValue};

					ColorStateList colorStateList = new ColorStateList(states, colors);
					view.setItemTextColor(colorStateList);
				}
			});
			// The duration comes from the shared theme transition time.
			valueAnimator.setDuration(ThemeManager.transitionDuration);
			valueAnimator.start();
		}
	}
}
