/*
 * RxJava Action that, each time it runs, calls PrefetchSubscriber.runFinishAction with the
 * subscriber and boolean flag captured at construction.
 */
package com.ixlenia.ready.features.prefetch.service;

import io.reactivex.functions.Action;

public final class PrefetchSubscriberFinishAction implements Action {
    private final RedditDataPrefetchJob.PrefetchSubscriber subscriber;
    private final boolean valueWasTrue;

    public PrefetchSubscriberFinishAction(RedditDataPrefetchJob.PrefetchSubscriber subscriber, boolean valueWasTrue) {
        this.subscriber = subscriber;
        this.valueWasTrue = valueWasTrue;
    }

    @Override
    public final void run() {
        // Nothing changes between runs, so repeated runs pass the same two values.
        RedditDataPrefetchJob.PrefetchSubscriber.runFinishAction(this.subscriber, this.valueWasTrue);
    }
}
