/*
 * Unwraps an Optional holding a SubmissionComposite from an untyped stream item through the shared
 * INSTANCE. The input is typed Object, so the cast is unchecked, and any item that is not an
 * Optional raises ClassCastException inside apply.
 */
package com.ixlenia.ready.data.repository.redditdata;

import com.ixlenia.model.Optional;
import com.ixlenia.ready.model.reddit.SubmissionComposite;

import io.reactivex.functions.Function;

public final class RedditPaginatorSubmissionCompositeExtractor implements Function<Object, SubmissionComposite> {
    public static final RedditPaginatorSubmissionCompositeExtractor INSTANCE = new RedditPaginatorSubmissionCompositeExtractor();

    private RedditPaginatorSubmissionCompositeExtractor() {}

    @Override
    public SubmissionComposite apply(Object object) {
        return ((Optional<SubmissionComposite>)object).get();
    }
}
