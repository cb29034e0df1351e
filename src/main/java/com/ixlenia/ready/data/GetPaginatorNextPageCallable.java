/*
 * Captures a net.dean.jraw Paginator so its next page can be loaded through doGetPaginatorNextPage
 * when call() runs. The same paginator instance is passed on, not a copy.
 */
package com.ixlenia.ready.data;

import java.util.concurrent.Callable;

import net.dean.jraw.paginators.Paginator;

public final class GetPaginatorNextPageCallable implements Callable {
    private final JrawReadyRedditApi api;
    private final Paginator paginator;

    public GetPaginatorNextPageCallable(JrawReadyRedditApi api, Paginator paginator) {
        this.api = api;
        this.paginator = paginator;
    }

    @Override
    public Object call() throws Exception {
        return JrawReadyRedditApi.doGetPaginatorNextPage(api, paginator);
    }
}
