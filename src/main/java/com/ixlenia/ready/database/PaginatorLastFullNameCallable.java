/*
 * Captures a paginator query; call returns ReadySQLiteOpenHelper.getPaginatorLastFullName for it,
 * so the lookup runs only when call is invoked, on the calling thread.
 */
package com.ixlenia.ready.database;

import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataQuery;

import java.util.concurrent.Callable;

public final class PaginatorLastFullNameCallable implements Callable {

    private final RedditPaginatorDataQuery query;

    public PaginatorLastFullNameCallable(RedditPaginatorDataQuery query) {
        this.query = query;
    }

    @Override
    public final Object call() {
        return ReadySQLiteOpenHelper.getPaginatorLastFullName(this.query);
    }
}
