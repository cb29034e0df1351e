/*
 * Turns complete and next into no-ops, so subclasses implement only handleError.
 */
package com.ixlenia.ready.other.rxjava;

public abstract class DisposableOnErrorObserver<T> extends BaseDisposableObserver<T>
{
	@Override
	public void handleComplete(){}

	@Override
	public void handleNext(T data){}
}
