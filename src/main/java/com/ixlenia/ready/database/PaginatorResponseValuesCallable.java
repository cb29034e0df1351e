/*
 * Captures a paginator response; call returns ReadySQLiteOpenHelper.paginatorResponseValues for
 * it, so building the values waits until call runs on whichever thread invokes it.
 */
package com.ixlenia.ready.database;

import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataQueryResponse;

import java.util.concurrent.Callable;

public final class PaginatorResponseValuesCallable implements Callable {

    private final RedditPaginatorDataQueryResponse response;

    public PaginatorResponseValuesCallable(RedditPaginatorDataQueryResponse response) {
        this.response = response;
    }

    @Override
    public final Object call() {
        return ReadySQLiteOpenHelper.paginatorResponseValues(this.response);
    }
}
