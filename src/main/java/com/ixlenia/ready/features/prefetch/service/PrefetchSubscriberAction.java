/*
 * RxJava Action that calls PrefetchSubscriber.runSubscriberAction with the subscriber and boolean
 * flag fixed at construction; it holds no other state, so every run repeats the same call.
 */
package com.ixlenia.ready.features.prefetch.service;

import io.reactivex.functions.Action;

public final class PrefetchSubscriberAction implements Action {
    private final RedditDataPrefetchJob.PrefetchSubscriber subscriber;
    private final boolean valueWasTrue;

    public PrefetchSubscriberAction(RedditDataPrefetchJob.PrefetchSubscriber subscriber, boolean valueWasTrue) {
        this.subscriber = subscriber;
        this.valueWasTrue = valueWasTrue;
    }

    @Override
    public final void run() {
        RedditDataPrefetchJob.PrefetchSubscriber.runSubscriberAction(this.subscriber, this.valueWasTrue);
    }
}
