/*
 * Animates a navigation view's item icon tint toward the color newly stored under its key,
 * rebuilding a single-color ColorStateList on each animator frame. The view is held through a weak
 * reference, and the update returns early once the view has been collected or when the icon tint
 * suffix is excluded.
 */
package com.ixlenia.liveviews.liveviews.navigationview;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AnimUtils;
import com.ixlenia.utils.ViewUtils;

import java.lang.ref.WeakReference;

class NavigationViewLiveIconTintColorCallback implements LiveViewCallback {
	private WeakReference<LiveNavigationView> viewRef;

	public NavigationViewLiveIconTintColorCallback(LiveNavigationView view)
	{
		viewRef = new WeakReference<>(view);
	}

	@Override
	public void update(String key) {
		final LiveNavigationView view = viewRef.get();

		if (view == null) {
			return;
		}

		if (view.isExcluded("_icon_tint_color")) {
			return;
		}

		// The current tint is the list's default color, which matches the single color
		// LiveNavigationView puts in every state. A null list falls back to the color stored under
		// the entry name plus _prev.
		int currentColor = view.getItemIconTintList() != null ? view.getItemIconTintList().getDefaultColor() : Integer.MAX_VALUE;
		if(currentColor == Integer.MAX_VALUE) {
			String previousColorKey = ViewUtils.getResourceEntryName(view) + "_prev";
			currentColor = ThemeManager.getColor(previousColorKey);
		}
		int newColor = ThemeManager.getColor(key);

		// The animation starts only when the key resolves to a color that differs from the current
		// one; otherwise the tint is left as it is.
		if (newColor != Integer.MAX_VALUE && newColor != currentColor) {
			// Animate transition
			ValueAnimator valueAnimator = AnimUtils.createColorAnimator(currentColor, newColor);
			valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					// A ColorStateList cannot be changed after it is built, so each frame builds a
					// new one in which all four specs carry the interpolated value.
					int animatedValue = (int) animation.getAnimatedValue();

					//Use the same color for every state
					int[][] states = new int[][]{new int[]{android.R.attr.state_enabled}, // enabled
							new int[]{-android.R.attr.state_enabled}, // disabled
							new int[]{-android.R.attr.state_checked}, // unchecked
							new int[]{android.R.attr.state_pressed}  // pressed
					};

					int[] colors = new int[]{animatedValue, animatedValue, animatedValue, animatedValue};

					ColorStateList colorStateList = new ColorStateList(states, colors);
					view.setItemIconTintList(colorStateList);
				}
			});
			// The shared theme transition time sets the duration, matching the other live-view
			// callbacks.
			valueAnimator.setDuration(ThemeManager.transitionDuration);
			valueAnimator.start();
		}
	}
}
