/*
 * Wraps SubredditRepository._lambda$getSubreddits$2 as an RxJava Predicate over emitted Lists. Its
 * one stateless INSTANCE can be reused by every stream that filters with it.
 */
package com.ixlenia.ready.data.repository.subreddit;

import io.reactivex.functions.Predicate;

import java.util.List;

public final class GetSubredditsPredicate implements Predicate {
    public static final GetSubredditsPredicate INSTANCE;

    static {
        INSTANCE = new GetSubredditsPredicate();
    }

    private GetSubredditsPredicate() {
    }

    @Override
    public final boolean test(Object object) throws Exception {
        return SubredditRepository._lambda$getSubreddits$2((List) object);
    }
}
