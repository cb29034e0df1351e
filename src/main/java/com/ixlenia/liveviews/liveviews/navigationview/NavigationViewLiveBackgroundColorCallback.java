/*
 * Reacts to changes of a navigation view's background key by fading from the current background to
 * the new color. The view is held through a weak reference, so being registered does not keep it
 * alive. The update does nothing once the view has been collected or when the background suffix is
 * excluded.
 */
package com.ixlenia.liveviews.liveviews.navigationview;

import android.animation.ValueAnimator;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AnimUtils;
import com.ixlenia.utils.ViewUtils;

import java.lang.ref.WeakReference;

class NavigationViewLiveBackgroundColorCallback implements LiveViewCallback {
	private WeakReference<LiveNavigationView> viewRef;

	public NavigationViewLiveBackgroundColorCallback(LiveNavigationView view)
	{
		viewRef = new WeakReference<>(view);
	}

	@Override
	public void update(String key) {
		final LiveNavigationView view = viewRef.get();

		if (view == null) {
			return;
		}

		if (view.isExcluded("_background_color")) {
			return;
		}

		// If the background color cannot be read from the view, the color stored under the entry
		// name plus _prev is the starting point.
		int currentColor = ViewUtils.getBackgroundColor(view);
		if(currentColor == Integer.MAX_VALUE) {
			String previousColorKey = ViewUtils.getResourceEntryName(view) + "_prev";
			currentColor = ThemeManager.getColor(previousColorKey);
		}
		int newColor = ThemeManager.getColor(key);
		// With no start color, the new color is applied without an animation.
		if (currentColor == Integer.MAX_VALUE) {
			if (newColor != Integer.MAX_VALUE) view.setBackgroundColor(newColor);
			return;
		}

		// The fade runs only when the key has a color that differs from the current one; on each
		// frame the interpolated int becomes the background.
		if (newColor != Integer.MAX_VALUE && newColor != currentColor) {
			// Animate transition
			ValueAnimator valueAnimator = AnimUtils.createColorAnimator(currentColor, newColor);
			valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					int animatedValue = (int) animation.getAnimatedValue();
					view.setBackgroundColor(animatedValue);
				}
			});
			valueAnimator.setDuration(ThemeManager.transitionDuration);
			valueAnimator.start();
		}
	}
}
