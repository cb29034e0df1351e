/*
 * Network-path consumer for submission-with-comments responses. Each item delivered to accept is
 * forwarded with the captured repository to the two-argument static
 * getSubmissionWithCommentsNetwork. Any exception that call throws surfaces through RxJava's error
 * channel.
 */
package com.ixlenia.ready.data.repository.redditdata;

import com.ixlenia.ready.data.repository.submission.SubmissionDataQueryResponse;

import io.reactivex.functions.Consumer;

public final class RedditPaginatorSubmissionWithCommentsNetworkConsumer implements Consumer<SubmissionDataQueryResponse> {
    private final RedditPaginatorDataRepository repository;

    public RedditPaginatorSubmissionWithCommentsNetworkConsumer(RedditPaginatorDataRepository repository) {
        this.repository = repository;
    }

    @Override
    public void accept(SubmissionDataQueryResponse submissionDataQueryResponse) throws Exception {
        RedditPaginatorDataRepository.getSubmissionWithCommentsNetwork(repository, submissionDataQueryResponse);
    }
}
