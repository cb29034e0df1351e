/*
 * Mapping step for the network path that turns a SubmissionComposite into a
 * SubmissionDataQueryResponse. Its apply forwards each composite, with the stored repository and
 * query, to the three-argument static getSubmissionWithCommentsNetwork and returns the result. An
 * exception thrown there goes to onError, and no item is emitted for that composite.
 */
package com.ixlenia.ready.data.repository.redditdata;

import com.ixlenia.ready.data.repository.submission.SubmissionDataQuery;
import com.ixlenia.ready.data.repository.submission.SubmissionDataQueryResponse;
import com.ixlenia.ready.model.reddit.SubmissionComposite;

import io.reactivex.functions.Function;

public final class RedditPaginatorSubmissionWithCommentsNetworkFunction implements Function<SubmissionComposite, SubmissionDataQueryResponse> {
    private final RedditPaginatorDataRepository repository;
    private final SubmissionDataQuery query;

    public RedditPaginatorSubmissionWithCommentsNetworkFunction(RedditPaginatorDataRepository repository, SubmissionDataQuery query) {
        this.repository = repository;
        this.query = query;
    }

    @Override
    public SubmissionDataQueryResponse apply(SubmissionComposite submissionComposite) throws Exception {
        return RedditPaginatorDataRepository.getSubmissionWithCommentsNetwork(repository, query, submissionComposite);
    }
}
