/*
 * RxJava Predicate that decides whether a SubmissionComposite passes by delegating to
 * PrefetchSubscriber.filterSubmission, supplying the subscriber it was built with as the first
 * argument.
 */
package com.ixlenia.ready.features.prefetch.service;

import com.ixlenia.ready.model.reddit.SubmissionComposite;

import io.reactivex.functions.Predicate;

public final class PrefetchSubmissionFilter implements Predicate {
    private final RedditDataPrefetchJob.PrefetchSubscriber subscriber;

    public PrefetchSubmissionFilter(RedditDataPrefetchJob.PrefetchSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final boolean test(Object submission) {
        // The result is returned unchanged: true keeps the item in the stream, false drops it.
        return RedditDataPrefetchJob.PrefetchSubscriber.filterSubmission(this.subscriber, (SubmissionComposite) submission);
    }
}
