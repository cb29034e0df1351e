/*
 * Side-effect consumer for the submission-with-comments disk path. RxJava calls accept with each
 * response, and the class passes it, along with the repository and the query fixed at
 * construction, to the static getSubmissionWithCommentsDisk. That method therefore sees the
 * original query alongside its result.
 */
package com.ixlenia.ready.data.repository.redditdata;

import com.ixlenia.ready.data.repository.submission.SubmissionDataQuery;
import com.ixlenia.ready.data.repository.submission.SubmissionDataQueryResponse;

import io.reactivex.functions.Consumer;

public final class RedditPaginatorSubmissionWithCommentsDiskConsumer implements Consumer<SubmissionDataQueryResponse> {
    private final RedditPaginatorDataRepository repository;
    private final SubmissionDataQuery query;

    public RedditPaginatorSubmissionWithCommentsDiskConsumer(RedditPaginatorDataRepository repository, SubmissionDataQuery query) {
        this.repository = repository;
        this.query = query;
    }

    @Override
    public void accept(SubmissionDataQueryResponse submissionDataQueryResponse) throws Exception {
        RedditPaginatorDataRepository.getSubmissionWithCommentsDisk(repository, query, submissionDataQueryResponse);
    }
}
