/*
 * Filters SubredditComposite emissions to those for which isUserSubscriber() returns true. It is
 * the only predicate here whose logic does not route through SubredditRepository.
 */
package com.ixlenia.ready.data.repository.subreddit;

import com.ixlenia.ready.model.reddit.SubredditComposite;

import io.reactivex.functions.Predicate;

public final class UserSubscriberPredicate implements Predicate {
    public static final UserSubscriberPredicate INSTANCE;

    static {
        INSTANCE = new UserSubscriberPredicate();
    }

    private UserSubscriberPredicate() {
    }

    @Override
    public final boolean test(Object object) {
        return ((SubredditComposite) object).isUserSubscriber();
    }
}
