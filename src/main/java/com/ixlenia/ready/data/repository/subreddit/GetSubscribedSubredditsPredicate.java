/*
 * Exposes SubredditRepository._lambda$getSubscribedSubreddits$0 as an RxJava Predicate over
 * emitted Lists through one shared, stateless INSTANCE. Each test casts the raw emission to List
 * before delegating.
 */
package com.ixlenia.ready.data.repository.subreddit;

import io.reactivex.functions.Predicate;

import java.util.List;

public final class GetSubscribedSubredditsPredicate implements Predicate {
    public static final GetSubscribedSubredditsPredicate INSTANCE;

    static {
        INSTANCE = new GetSubscribedSubredditsPredicate();
    }

    private GetSubscribedSubredditsPredicate() {
    }

    @Override
    public final boolean test(Object object) throws Exception {
        return SubredditRepository._lambda$getSubscribedSubreddits$0((List) object);
    }
}
