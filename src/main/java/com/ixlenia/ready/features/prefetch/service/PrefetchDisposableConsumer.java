/*
 * Adapts an RxJava subscribe hook to RedditDataPrefetchJob.PrefetchSubscriber.onQuerySubscribed,
 * pairing the Disposable given to accept with the SubmissionDataQuery captured at construction.
 */
package com.ixlenia.ready.features.prefetch.service;

import com.ixlenia.ready.data.repository.submission.SubmissionDataQuery;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class PrefetchDisposableConsumer implements Consumer {
    private final SubmissionDataQuery query;

    public PrefetchDisposableConsumer(SubmissionDataQuery query) {
        this.query = query;
    }

    @Override
    public final void accept(Object disposable) {
        // The raw Consumer receives Object, so this cast throws ClassCastException for anything
        // that is not a Disposable.
        RedditDataPrefetchJob.PrefetchSubscriber.onQuerySubscribed(this.query, (Disposable) disposable);
    }
}
