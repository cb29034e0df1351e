/*
 * RxJava Function that maps each SubredditComposite through the static
 * RedditSubredditImagesPrefetchJob.mapIcon, supplying the job instance captured at construction as
 * the first argument.
 */
package com.ixlenia.ready.features.prefetch.service;

import com.ixlenia.ready.model.reddit.SubredditComposite;

import io.reactivex.functions.Function;

public final class SubredditIconMapper implements Function {
    private final RedditSubredditImagesPrefetchJob job;

    public SubredditIconMapper(RedditSubredditImagesPrefetchJob job) {
        this.job = job;
    }

    @Override
    public final Object apply(Object subreddit) {
        return RedditSubredditImagesPrefetchJob.mapIcon(this.job, (SubredditComposite) subreddit);
    }
}
