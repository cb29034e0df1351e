/*
 * Shared filter over submission-with-comments responses. Its test delegates each response to the
 * static getSubmissionWithComments, and RxJava passes an item on only when that call returns true.
 * The class holds no state, so one INSTANCE is enough.
 */
package com.ixlenia.ready.data.repository.redditdata;

import com.ixlenia.ready.data.repository.submission.SubmissionDataQueryResponse;

import io.reactivex.functions.Predicate;

public final class RedditPaginatorSubmissionWithCommentsPredicate implements Predicate<SubmissionDataQueryResponse> {
    public static final RedditPaginatorSubmissionWithCommentsPredicate INSTANCE = new RedditPaginatorSubmissionWithCommentsPredicate();

    private RedditPaginatorSubmissionWithCommentsPredicate() {}

    @Override
    public boolean test(SubmissionDataQueryResponse submissionDataQueryResponse) throws Exception {
        return RedditPaginatorDataRepository.getSubmissionWithComments(submissionDataQueryResponse);
    }
}
