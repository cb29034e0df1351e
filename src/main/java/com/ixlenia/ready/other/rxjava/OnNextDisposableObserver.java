/*
 * Subclasses implement only handleNext; the base onError still logs errors.
 */
package com.ixlenia.ready.other.rxjava;

public abstract class OnNextDisposableObserver<T> extends BaseDisposableObserver<T>
{
	@Override
	public void handleComplete(){}

	@Override
	public void handleError(Throwable error){}
}
