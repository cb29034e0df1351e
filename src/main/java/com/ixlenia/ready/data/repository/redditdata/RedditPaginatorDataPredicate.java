/*
 * Shared stateless filter whose test delegates each query response to the static single-argument
 * getData. RxJava passes on only the responses for which getData returns true.
 */
package com.ixlenia.ready.data.repository.redditdata;

import io.reactivex.functions.Predicate;

public final class RedditPaginatorDataPredicate implements Predicate<RedditPaginatorDataQueryResponse> {
    public static final RedditPaginatorDataPredicate INSTANCE = new RedditPaginatorDataPredicate();

    private RedditPaginatorDataPredicate() {}

    @Override
    public boolean test(RedditPaginatorDataQueryResponse redditPaginatorDataQueryResponse) throws Exception {
        return RedditPaginatorDataRepository.getData(redditPaginatorDataQueryResponse);
    }
}
