/*
 * Moves a LiveCollapsingToolbarLayout's background and content scrim together to the color stored
 * under the changed key. It animates when a start color is known. The layout is held weakly, and
 * the update is skipped once the layout is collected or when it ignores "_background_color".
 */
package com.ixlenia.liveviews.liveviews.collapsingtoolbarlayout;

import android.animation.ValueAnimator;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AnimUtils;
import com.ixlenia.utils.ViewUtils;

import java.lang.ref.WeakReference;

class CollapsingToolbarLayoutLiveBackgroundColorCallback implements LiveViewCallback
{
	private WeakReference<LiveCollapsingToolbarLayout> viewRef;

	public CollapsingToolbarLayoutLiveBackgroundColorCallback(LiveCollapsingToolbarLayout view)
	{
		viewRef = new WeakReference<>(view);
	}
	@Override
	public void update(String key)
	{
		final LiveCollapsingToolbarLayout layout = viewRef.get();
		if(layout == null){ return; }
		if(layout.isIgnored("_background_color")){ return; }

		int previousColor = ViewUtils.getBackgroundColor(layout);
		// When ViewUtils gives no background color, the start color falls back to the value stored
		// under the layout's entry name plus "_prev".
		if(previousColor == Integer.MAX_VALUE){ previousColor = ThemeManager.getColor(ViewUtils.getResourceEntryName(layout) + "_prev"); }

		final int currentColor = ThemeManager.getColor(key);
		// With no start color, the new color is applied without an animation.
		if(previousColor == Integer.MAX_VALUE)
		{
			if(currentColor != Integer.MAX_VALUE){ layout.setBackgroundColor(currentColor); layout.setContentScrimColor(currentColor); }
			return;
		}
		// Only a stored color that differs from the start color is animated, over
		// ThemeManager.transitionDuration milliseconds.
		if(currentColor != Integer.MAX_VALUE && currentColor != previousColor)
		{
			ValueAnimator animator = AnimUtils.createColorAnimator(previousColor, currentColor);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
			{
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator)
				{
					int currentColor = (Integer) valueAnimator.getAnimatedValue();

					layout.setBackgroundColor(currentColor);
					layout.setContentScrimColor(currentColor);
				}
			});

			animator.setDuration(ThemeManager.transitionDuration);
			animator.start();
		}
	}
}
