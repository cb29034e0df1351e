/*
 * Stateless RxJava Function mapping each RedditPaginatorDataQueryResponse through
 * RedditDataPrefetchJob.PrefetchSubscriber.mapResponse; the private constructor makes INSTANCE the
 * only copy.
 */
package com.ixlenia.ready.features.prefetch.service;

import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataQueryResponse;

import io.reactivex.functions.Function;

public final class PrefetchResponseMapper implements Function {
    public static final PrefetchResponseMapper INSTANCE = new PrefetchResponseMapper();

    private PrefetchResponseMapper() {
    }

    @Override
    public final Object apply(Object value) {
        // Any input of another type fails here with ClassCastException.
        return RedditDataPrefetchJob.PrefetchSubscriber.mapResponse((RedditPaginatorDataQueryResponse) value);
    }
}
