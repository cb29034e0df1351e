/*
 * Stateless RxJava Predicate over SubredditComposite items whose verdict comes from
 * RedditSubredditImagesPrefetchJob.filterEmptyImages; the private constructor makes INSTANCE the
 * sole copy.
 */
package com.ixlenia.ready.features.prefetch.service;

import com.ixlenia.ready.model.reddit.SubredditComposite;

import io.reactivex.functions.Predicate;

public final class SubredditImagesEmptyFilter implements Predicate {
    public static final SubredditImagesEmptyFilter INSTANCE = new SubredditImagesEmptyFilter();

    @Override
    public final boolean test(Object subreddit) {
        return RedditSubredditImagesPrefetchJob.filterEmptyImages((SubredditComposite) subreddit);
    }

    private SubredditImagesEmptyFilter() {
    }
}
