/*
 * Stateless RxJava Predicate shared through INSTANCE; test casts its argument to
 * RedditPaginatorDataQueryResponse and leaves the decision to
 * ReadySQLiteOpenHelper.isPaginatorResponseValid. Any other argument type throws
 * ClassCastException.
 */
package com.ixlenia.ready.database;

import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataQueryResponse;

import io.reactivex.functions.Predicate;

public final class PaginatorResponseValidPredicate implements Predicate {

    public final static PaginatorResponseValidPredicate INSTANCE = new PaginatorResponseValidPredicate();

    private PaginatorResponseValidPredicate() {
    }

    @Override
    public final boolean test(Object paginatorResponse) {
        return ReadySQLiteOpenHelper.isPaginatorResponseValid((RedditPaginatorDataQueryResponse) paginatorResponse);
    }
}
