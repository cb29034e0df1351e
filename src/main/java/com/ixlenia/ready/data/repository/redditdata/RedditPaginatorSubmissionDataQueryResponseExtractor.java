/*
 * Does the same unwrapping as the composite extractor, but for SubmissionDataQueryResponse. The
 * shared instance casts each Object item to Optional and returns its get() result, and items that
 * are not an Optional raise ClassCastException from apply.
 */
package com.ixlenia.ready.data.repository.redditdata;

import com.ixlenia.model.Optional;
import com.ixlenia.ready.data.repository.submission.SubmissionDataQueryResponse;

import io.reactivex.functions.Function;

public final class RedditPaginatorSubmissionDataQueryResponseExtractor implements Function<Object, SubmissionDataQueryResponse> {
    public static final RedditPaginatorSubmissionDataQueryResponseExtractor INSTANCE = new RedditPaginatorSubmissionDataQueryResponseExtractor();

    private RedditPaginatorSubmissionDataQueryResponseExtractor() {}

    @Override
    public SubmissionDataQueryResponse apply(Object object) {
        return ((Optional<SubmissionDataQueryResponse>)object).get();
    }
}
