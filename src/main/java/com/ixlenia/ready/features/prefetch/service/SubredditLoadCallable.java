/*
 * Callable that returns RedditSubredditImagesPrefetchJob.callSubredditLoad for a subreddit name,
 * Context, sort string and database helper, all fixed at construction.
 */
package com.ixlenia.ready.features.prefetch.service;

import android.content.Context;

import com.ixlenia.ready.database.ReadySQLiteOpenHelper;

import java.util.concurrent.Callable;

public final class SubredditLoadCallable implements Callable {
    private final String name;
    private final Context context;
    private final String sort;
    private final ReadySQLiteOpenHelper helper;

    public SubredditLoadCallable(String name, Context context, String sort,
            ReadySQLiteOpenHelper helper) {
        this.name = name;
        this.context = context;
        this.sort = sort;
        this.helper = helper;
    }

    @Override
    public final Object call() {
        // Nothing runs at construction; the load happens only when call is invoked, so the caller
        // controls the thread and timing, for example by deferring it.
        return RedditSubredditImagesPrefetchJob.callSubredditLoad(this.name,
                this.context,
                this.sort,
                this.helper);
    }
}
