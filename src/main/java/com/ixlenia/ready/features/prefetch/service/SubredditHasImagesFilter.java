/*
 * Stateless RxJava Predicate that casts each item to SubredditComposite and keeps it when
 * RedditSubredditImagesPrefetchJob.filterHasImages returns true; the private constructor leaves
 * INSTANCE as the only copy.
 */
package com.ixlenia.ready.features.prefetch.service;

import com.ixlenia.ready.model.reddit.SubredditComposite;

import io.reactivex.functions.Predicate;

public final class SubredditHasImagesFilter implements Predicate {
    public static final SubredditHasImagesFilter INSTANCE = new SubredditHasImagesFilter();

    @Override
    public final boolean test(Object source) {
        return RedditSubredditImagesPrefetchJob.filterHasImages((SubredditComposite) source);
    }

    private SubredditHasImagesFilter() {
    }
}
