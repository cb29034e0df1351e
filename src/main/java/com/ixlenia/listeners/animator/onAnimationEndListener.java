/*
 * Gives start, cancel and repeat empty bodies, so only onAnimationEnd is left and a lambda can
 * serve as an AnimatorListener.
 */
package com.ixlenia.listeners.animator;

import android.animation.Animator;

/**
 * An AnimatorListener that only needs onAnimationEnd.
 */
public interface onAnimationEndListener extends Animator.AnimatorListener
{
	@Override public default void onAnimationStart(Animator animator){}
	@Override public default void onAnimationCancel(Animator animator){}
	@Override public default void onAnimationRepeat(Animator animator){}
}
