package com.ixlenia.ready.other.rxjava;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>>
{
	private int maxRetries;
	private long delayMillis;
	/**
	 * Kept on the instance and never reset, so one instance allows maxRetries retries in total
	 * across every stream it is used with.
	 */
	private int retryCount;
	private TimeUnit timeUnit;
	private long[] delays;

	/**
	 * When an exception is thrown, the observable will wait the same amount of time, then retry the observable
	 */
	public RetryWithDelay(final int maxRetries, final long retryTime, final TimeUnit timeUnit)
	{
		this.maxRetries = maxRetries;
		this.delayMillis = retryTime;
		this.timeUnit = timeUnit;
		this.retryCount = 0;
	}

	/**
	 * When an exception is thrown, the observable waits the corresponding array index time, then retries the observable
	 * @param delays Eg: {5, 5, 5}
	 */
	public RetryWithDelay(long[] delays, final TimeUnit timeUnit)
	{
		// delayMillis stays 0 here and is never read, because retryCount < maxRetries always gives
		// a valid index. An empty array means the first error fails at once.
		this.maxRetries = delays.length;
		this.delays = delays;
		this.timeUnit = timeUnit;
		this.retryCount = 0;
	}

	public Observable<?> retryWhen(Observable<? extends Throwable> attempts)
	{
		return attempts.flatMap(new Function<Throwable, Observable<?>>()
		{
			@Override
			public Observable<?> apply(Throwable throwable) throws Exception
			{
				return delayOrFail(throwable);
			}

			public Observable<?> delayOrFail(Throwable throwable)
			{
				if(retryCount < maxRetries)
				{
					long timeToDelay = delayMillis;

					// Eg: delays {1, 2, 4} in seconds waits 1, then 2, then 4 before the retries,
					// and the fourth error is passed on.
					if(delays != null && retryCount < delays.length)
					{
						timeToDelay = delays[retryCount];
					}

					retryCount++;
					return Observable.timer(timeToDelay, timeUnit);
				}

				// Ends retrying and hands the original throwable downstream.
				return Observable.error(throwable);
			}
		});
	}

	@Override
	public Observable<?> apply(Observable<? extends Throwable> observable) throws Exception
	{
		return retryWhen(observable);
	}
}
