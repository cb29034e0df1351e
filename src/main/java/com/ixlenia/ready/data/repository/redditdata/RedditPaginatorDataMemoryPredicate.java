/*
 * Stateless predicate over query responses that forwards each test to the static single-argument
 * getDataMemory, whose boolean decides whether RxJava keeps the item. The private constructor
 * leaves INSTANCE as the only object.
 */
package com.ixlenia.ready.data.repository.redditdata;

import io.reactivex.functions.Predicate;

public final class RedditPaginatorDataMemoryPredicate implements Predicate<RedditPaginatorDataQueryResponse> {
    public static final RedditPaginatorDataMemoryPredicate INSTANCE = new RedditPaginatorDataMemoryPredicate();

    private RedditPaginatorDataMemoryPredicate() {}

    @Override
    public boolean test(RedditPaginatorDataQueryResponse redditPaginatorDataQueryResponse) throws Exception {
        return RedditPaginatorDataRepository.getDataMemory(redditPaginatorDataQueryResponse);
    }
}
