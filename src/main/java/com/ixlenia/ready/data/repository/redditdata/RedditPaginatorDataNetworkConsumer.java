/*
 * Network counterpart of the disk and memory consumers. RxJava calls accept with each response,
 * and the class forwards it with the captured repository to the static getDataNetwork overload
 * that takes both.
 */
package com.ixlenia.ready.data.repository.redditdata;

import io.reactivex.functions.Consumer;

public final class RedditPaginatorDataNetworkConsumer implements Consumer<RedditPaginatorDataQueryResponse> {
    private final RedditPaginatorDataRepository repository;

    public RedditPaginatorDataNetworkConsumer(RedditPaginatorDataRepository repository) {
        this.repository = repository;
    }

    @Override
    public void accept(RedditPaginatorDataQueryResponse redditPaginatorDataQueryResponse) throws Exception {
        RedditPaginatorDataRepository.getDataNetwork(repository, redditPaginatorDataQueryResponse);
    }
}
