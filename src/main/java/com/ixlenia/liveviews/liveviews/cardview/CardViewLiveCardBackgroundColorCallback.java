/*
 * Animates a LiveCardView's card background toward the color stored under the changed key. The
 * card is held weakly, so this callback, stored as a value in LiveViewManager's weak map, does not
 * keep the card alive. The card is left unchanged if it has been collected or ignores
 * "_background_color". It is also left unchanged if no color is stored or the stored color equals
 * the current one.
 */
package com.ixlenia.liveviews.liveviews.cardview;

import android.animation.ValueAnimator;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AnimUtils;

import java.lang.ref.WeakReference;

public class CardViewLiveCardBackgroundColorCallback implements LiveViewCallback
{
	private WeakReference<LiveCardView> viewRef;

	public CardViewLiveCardBackgroundColorCallback(LiveCardView view)
	{
		viewRef = new WeakReference<>(view);
	}

	@Override
	public void update(String key)
	{
		if(viewRef.get() == null){ return; }
		final LiveCardView cardView = viewRef.get();

		if(cardView.isIgnored("_background_color")){ return; }

		int previousColor = cardView.getCardBackgroundColor().getDefaultColor();
		int currentColor = ThemeManager.getColor(key);
		if(currentColor != Integer.MAX_VALUE && currentColor != previousColor)
		{
			ValueAnimator animator = AnimUtils.createColorAnimator(previousColor, currentColor);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
			{
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator)
				{
					int currentColor = (Integer) valueAnimator.getAnimatedValue();
					cardView.setCardBackgroundColor(currentColor);
				}
			});

			// The duration is read from ThemeManager each time, using the shared transition
			// length.
			animator.setDuration(ThemeManager.transitionDuration);
			animator.start();
		}
	}
}
