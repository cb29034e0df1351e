/*
 * Animator listener that sends both end and cancel to onAnimationEndOrCancel and ignores start and
 * repeat. A cancelled Android animator also reports end, so that method can run twice.
 */
package com.ixlenia.listeners.animator;

import android.animation.Animator;

public interface OnAnimationEndOrCancelListener extends Animator.AnimatorListener
{
	public void onAnimationEndOrCancel(Animator animator);

	@Override
	public default void onAnimationCancel(Animator animator)
	{
		onAnimationEndOrCancel(animator);
	}

	@Override
	public default void onAnimationEnd(Animator animator)
	{
		onAnimationEndOrCancel(animator);
	}

	@Override public default void onAnimationRepeat(Animator animator){}
	@Override public default void onAnimationStart(Animator animator){}
}
