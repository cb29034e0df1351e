/*
 * Packages a repository and one query response as a Runnable. This lets the static
 * handleDataNetworkResponse call be deferred and run later on whichever thread executes the task.
 */
package com.ixlenia.ready.data.repository.redditdata;

public final class RedditPaginatorDataNetworkResponseRunnable implements Runnable {
    private final RedditPaginatorDataRepository repository;
    private final RedditPaginatorDataQueryResponse response;

    public RedditPaginatorDataNetworkResponseRunnable(RedditPaginatorDataRepository repository, RedditPaginatorDataQueryResponse response) {
        this.repository = repository;
        this.response = response;
    }

    @Override
    public void run() {
        RedditPaginatorDataRepository.handleDataNetworkResponse(repository, response);
    }
}
