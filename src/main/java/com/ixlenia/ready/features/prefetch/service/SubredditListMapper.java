/*
 * Stateless RxJava Function that passes its input, cast to List, to
 * RedditSubredditImagesPrefetchJob.mapSubredditList and returns that result; callers use the
 * shared INSTANCE.
 */
package com.ixlenia.ready.features.prefetch.service;

import io.reactivex.functions.Function;

import java.util.List;

public final class SubredditListMapper implements Function {
    public static final SubredditListMapper INSTANCE = new SubredditListMapper();

    @Override
    public final Object apply(Object subreddits) {
        return RedditSubredditImagesPrefetchJob.mapSubredditList((List) subreddits);
    }

    private SubredditListMapper() {
    }
}
