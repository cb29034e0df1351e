/*
 * Stateless RxJava Function that casts its input to a raw List and returns
 * RedditSubredditImagesPrefetchJob.flattenSubredditList of it; INSTANCE is the only copy.
 */
package com.ixlenia.ready.features.prefetch.service;

import io.reactivex.functions.Function;

import java.util.List;

public final class SubredditListFlattener implements Function {
    public static final SubredditListFlattener INSTANCE = new SubredditListFlattener();

    @Override
    public final Object apply(Object subreddits) {
        return RedditSubredditImagesPrefetchJob.flattenSubredditList((List) subreddits);
    }

    private SubredditListFlattener() {
    }
}
