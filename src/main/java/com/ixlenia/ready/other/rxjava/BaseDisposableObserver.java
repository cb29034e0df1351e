package com.ixlenia.ready.other.rxjava;

import io.reactivex.observers.DisposableObserver;

import timber.log.Timber;

public abstract class BaseDisposableObserver<T> extends DisposableObserver<T>
{
	public abstract void handleComplete();

	public abstract void handleNext(T data);

	public abstract void handleError(Throwable error);

	@Override
	public void onComplete()
	{
		handleComplete();
	}

	@Override
	public void onError(Throwable error)
	{
		// Every error goes through Timber.e before handleError, even when a subclass leaves
		// handleError empty.
		Timber.e(error, "");
		handleError(error);
	}

	@Override
	public void onNext(T data)
	{
		handleNext(data);
	}
}
