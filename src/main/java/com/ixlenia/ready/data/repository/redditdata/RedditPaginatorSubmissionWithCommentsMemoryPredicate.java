/*
 * Shared filter for optional submission-with-comments responses on the memory path. Its test
 * forwards each Optional to the static single-argument getSubmissionWithCommentsMemory, and RxJava
 * keeps an item only when that call returns true. The private constructor leaves INSTANCE as the
 * sole object.
 */
package com.ixlenia.ready.data.repository.redditdata;

import com.ixlenia.model.Optional;
import com.ixlenia.ready.data.repository.submission.SubmissionDataQueryResponse;

import io.reactivex.functions.Predicate;

public final class RedditPaginatorSubmissionWithCommentsMemoryPredicate implements Predicate<Optional<SubmissionDataQueryResponse>> {
    public static final RedditPaginatorSubmissionWithCommentsMemoryPredicate INSTANCE = new RedditPaginatorSubmissionWithCommentsMemoryPredicate();

    private RedditPaginatorSubmissionWithCommentsMemoryPredicate() {}

    @Override
    public boolean test(Optional<SubmissionDataQueryResponse> submissionDataQueryResponseOptional) throws Exception {
        return RedditPaginatorDataRepository.getSubmissionWithCommentsMemory(submissionDataQueryResponseOptional);
    }
}
