/*
 * Observable source for the memory path of submission-with-comments lookups. Each subscription
 * passes the stored repository, the query and that subscriber's emitter to the static
 * getSubmissionWithCommentsMemory, so the call happens only when subscribe runs. Values are
 * wrapped in Optional because RxJava 2 does not accept null items.
 */
package com.ixlenia.ready.data.repository.redditdata;

import com.ixlenia.model.Optional;
import com.ixlenia.ready.data.repository.submission.SubmissionDataQuery;
import com.ixlenia.ready.data.repository.submission.SubmissionDataQueryResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class RedditPaginatorSubmissionWithCommentsMemorySubscriber implements ObservableOnSubscribe<Optional<SubmissionDataQueryResponse>> {
    private final RedditPaginatorDataRepository repository;
    private final SubmissionDataQuery query;

    public RedditPaginatorSubmissionWithCommentsMemorySubscriber(RedditPaginatorDataRepository repository, SubmissionDataQuery query) {
        this.repository = repository;
        this.query = query;
    }

    @Override
    public void subscribe(ObservableEmitter<Optional<SubmissionDataQueryResponse>> emitter) throws Exception {
        RedditPaginatorDataRepository.getSubmissionWithCommentsMemory(repository, query, emitter);
    }
}
