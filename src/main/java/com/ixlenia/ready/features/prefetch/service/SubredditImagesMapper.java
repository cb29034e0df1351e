/*
 * RxJava Function that maps each SubredditComposite with the static
 * RedditSubredditImagesPrefetchJob.mapImages, passing along the job instance it was built with so
 * the static method works on that job.
 */
package com.ixlenia.ready.features.prefetch.service;

import com.ixlenia.ready.model.reddit.SubredditComposite;

import io.reactivex.functions.Function;

public final class SubredditImagesMapper implements Function {
    private final RedditSubredditImagesPrefetchJob job;

    public SubredditImagesMapper(RedditSubredditImagesPrefetchJob job) {
        this.job = job;
    }

    @Override
    public final Object apply(Object subreddit) {
        return RedditSubredditImagesPrefetchJob.mapImages(this.job, (SubredditComposite) subreddit);
    }
}
