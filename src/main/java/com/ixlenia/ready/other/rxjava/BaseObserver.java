package com.ixlenia.ready.other.rxjava;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

/**
 * Splits the Observer callbacks into abstract handle methods. onSubscribe passes the Disposable
 * on, and errors go through Timber.e first.
 */
public abstract class BaseObserver<T> implements Observer<T>
{
	public abstract void handleComplete();

	public abstract void handleSubscribe(Disposable d);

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
		Timber.e(error, "");
		handleError(error);
	}

	@Override
	public void onNext(T data)
	{
		handleNext(data);
	}

	@Override
	public void onSubscribe(Disposable d)
	{
		handleSubscribe(d);
	}
}
