/*
 * Observable source for the network path. Each subscription passes the stored repository, query
 * and new emitter to the static getDataNetwork, so that call happens only when subscribe runs and
 * again for every later subscription.
 */
package com.ixlenia.ready.data.repository.redditdata;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class RedditPaginatorDataNetworkSubscriber implements ObservableOnSubscribe<RedditPaginatorDataQueryResponse> {
    private final RedditPaginatorDataRepository repository;
    private final RedditPaginatorDataQuery query;

    public RedditPaginatorDataNetworkSubscriber(RedditPaginatorDataRepository repository, RedditPaginatorDataQuery query) {
        this.repository = repository;
        this.query = query;
    }

    @Override
    public void subscribe(ObservableEmitter<RedditPaginatorDataQueryResponse> emitter) throws Exception {
        RedditPaginatorDataRepository.getDataNetwork(repository, query, emitter);
    }
}
