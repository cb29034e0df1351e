/*
 * Adapts SubredditRepository._lambda$getSubreddit$4 into a reusable RxJava Predicate over single
 * SubredditComposite emissions. Its one stateless INSTANCE serves every stream.
 */
package com.ixlenia.ready.data.repository.subreddit;

import com.ixlenia.ready.model.reddit.SubredditComposite;

import io.reactivex.functions.Predicate;

public final class SubredditPredicate implements Predicate {
    public static final SubredditPredicate INSTANCE;

    static {
        INSTANCE = new SubredditPredicate();
    }

    private SubredditPredicate() {
    }

    @Override
    public final boolean test(Object object) throws Exception {
        return SubredditRepository._lambda$getSubreddit$4((SubredditComposite) object);
    }
}
