/*
 * Source for an RxJava Observable. Each subscription calls the static getDataMemory with the
 * stored repository, the stored query and that subscriber's emitter, so the repository method
 * receives everything it needs to emit responses for that query.
 */
package com.ixlenia.ready.data.repository.redditdata;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class RedditPaginatorDataMemorySubscriber implements ObservableOnSubscribe<RedditPaginatorDataQueryResponse> {
    private final RedditPaginatorDataRepository repository;
    private final RedditPaginatorDataQuery query;

    public RedditPaginatorDataMemorySubscriber(RedditPaginatorDataRepository repository, RedditPaginatorDataQuery query) {
        this.repository = repository;
        this.query = query;
    }

    @Override
    public void subscribe(ObservableEmitter<RedditPaginatorDataQueryResponse> emitter) throws Exception {
        RedditPaginatorDataRepository.getDataMemory(repository, query, emitter);
    }
}
