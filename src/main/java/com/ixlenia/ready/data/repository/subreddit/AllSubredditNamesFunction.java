/*
 * Adapts SubredditRepository._lambda$getAllSubredditNames$9 to RxJava's Function, so a stream can
 * map each emitted List through it. The single stateless INSTANCE can be shared by every caller.
 */
package com.ixlenia.ready.data.repository.subreddit;

import io.reactivex.functions.Function;

import java.util.List;

public final class AllSubredditNamesFunction implements Function {
    public static final AllSubredditNamesFunction INSTANCE;

    static {
        INSTANCE = new AllSubredditNamesFunction();
    }

    private AllSubredditNamesFunction() {
    }

    @Override
    public final Object apply(Object object) throws Exception {
        // The raw Object is cast to List, so a non-List emission fails here with
        // ClassCastException before the repository method runs.
        return SubredditRepository._lambda$getAllSubredditNames$9((List) object);
    }
}
