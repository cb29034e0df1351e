/*
 * Adapts the repository's disk step to RxJava's Consumer interface. Each query response delivered
 * to accept is passed, together with the repository held since construction, to the static
 * getDataDisk.
 */
package com.ixlenia.ready.data.repository.redditdata;

import io.reactivex.functions.Consumer;

public final class RedditPaginatorDataDiskConsumer implements Consumer<RedditPaginatorDataQueryResponse> {
    private final RedditPaginatorDataRepository repository;

    public RedditPaginatorDataDiskConsumer(RedditPaginatorDataRepository repository) {
        this.repository = repository;
    }

    @Override
    public void accept(RedditPaginatorDataQueryResponse redditPaginatorDataQueryResponse) throws Exception {
        RedditPaginatorDataRepository.getDataDisk(repository, redditPaginatorDataQueryResponse);
    }
}
