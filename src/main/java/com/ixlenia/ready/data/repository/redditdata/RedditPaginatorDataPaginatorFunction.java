/*
 * Mapping step that turns a JRAW Paginator into a query response. RxJava calls apply with each
 * paginator, and the class forwards it with the fixed repository and query to the static
 * getDataFromPaginator. If that call throws, RxJava routes the exception to onError.
 */
package com.ixlenia.ready.data.repository.redditdata;

import io.reactivex.functions.Function;

import net.dean.jraw.paginators.Paginator;

public final class RedditPaginatorDataPaginatorFunction implements Function<Paginator, RedditPaginatorDataQueryResponse> {
    private final RedditPaginatorDataRepository repository;
    private final RedditPaginatorDataQuery query;

    public RedditPaginatorDataPaginatorFunction(RedditPaginatorDataRepository repository, RedditPaginatorDataQuery query) {
        this.repository = repository;
        this.query = query;
    }

    @Override
    public RedditPaginatorDataQueryResponse apply(Paginator paginator) throws Exception {
        return RedditPaginatorDataRepository.getDataFromPaginator(repository, query, paginator);
    }
}
