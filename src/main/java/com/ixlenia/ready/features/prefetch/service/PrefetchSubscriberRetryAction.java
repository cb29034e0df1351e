/*
 * RxJava Action forwarding to PrefetchSubscriber.runRetryAction with the captured subscriber and
 * flag; it holds no other state, so running it again repeats the same call.
 */
package com.ixlenia.ready.features.prefetch.service;

import io.reactivex.functions.Action;

public final class PrefetchSubscriberRetryAction implements Action {
    private final RedditDataPrefetchJob.PrefetchSubscriber subscriber;
    private final boolean valueWasTrue;

    public PrefetchSubscriberRetryAction(RedditDataPrefetchJob.PrefetchSubscriber subscriber, boolean valueWasTrue) {
        this.subscriber = subscriber;
        this.valueWasTrue = valueWasTrue;
    }

    @Override
    public final void run() {
        RedditDataPrefetchJob.PrefetchSubscriber.runRetryAction(this.subscriber, this.valueWasTrue);
    }
}
