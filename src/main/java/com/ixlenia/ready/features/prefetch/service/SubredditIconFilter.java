/*
 * Stateless RxJava Predicate that keeps a SubredditComposite only when
 * RedditSubredditImagesPrefetchJob.filterIcon returns true; INSTANCE is shared because the
 * constructor is private.
 */
package com.ixlenia.ready.features.prefetch.service;

import com.ixlenia.ready.model.reddit.SubredditComposite;

import io.reactivex.functions.Predicate;

public final class SubredditIconFilter implements Predicate {
    public static final SubredditIconFilter INSTANCE = new SubredditIconFilter();

    @Override
    public final boolean test(Object subreddit) {
        return RedditSubredditImagesPrefetchJob.filterIcon((SubredditComposite) subreddit);
    }

    private SubredditIconFilter() {
    }
}
