/*
 * Wraps the repository as an RxJava Consumer for the in-memory step. Every response delivered to
 * accept is handed, with the captured repository, to the static getDataMemory overload that takes
 * both.
 */
package com.ixlenia.ready.data.repository.redditdata;

import io.reactivex.functions.Consumer;

public final class RedditPaginatorDataMemoryConsumer implements Consumer<RedditPaginatorDataQueryResponse> {
    private final RedditPaginatorDataRepository repository;

    public RedditPaginatorDataMemoryConsumer(RedditPaginatorDataRepository repository) {
        this.repository = repository;
    }

    @Override
    public void accept(RedditPaginatorDataQueryResponse redditPaginatorDataQueryResponse) throws Exception {
        RedditPaginatorDataRepository.getDataMemory(repository, redditPaginatorDataQueryResponse);
    }
}
