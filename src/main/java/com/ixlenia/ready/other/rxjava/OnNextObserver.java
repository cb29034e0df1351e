/*
 * Subclasses implement only handleNext; complete, subscribe and error do nothing here.
 */
package com.ixlenia.ready.other.rxjava;

import io.reactivex.disposables.Disposable;

public abstract class OnNextObserver<T> extends BaseObserver<T>
{
	@Override
	public void handleComplete(){}

	@Override
	public void handleSubscribe(Disposable d){}

	@Override
	public void handleError(Throwable error){}
}
