/*
 * RxJava Consumer that passes each received value to PrefetchSubscriber.acceptValue along with the
 * subscriber and flag fixed at construction.
 */
package com.ixlenia.ready.features.prefetch.service;

import io.reactivex.functions.Consumer;

public final class PrefetchSubscriberConsumer implements Consumer {
    private final RedditDataPrefetchJob.PrefetchSubscriber subscriber;
    private final boolean valueWasTrue;

    public PrefetchSubscriberConsumer(RedditDataPrefetchJob.PrefetchSubscriber subscriber, boolean valueWasTrue) {
        this.subscriber = subscriber;
        this.valueWasTrue = valueWasTrue;
    }

    @Override
    public final void accept(Object value) {
        // No cast is done, so an item of any type reaches acceptValue as a plain Object.
        RedditDataPrefetchJob.PrefetchSubscriber.acceptValue(this.subscriber, this.valueWasTrue, value);
    }
}
