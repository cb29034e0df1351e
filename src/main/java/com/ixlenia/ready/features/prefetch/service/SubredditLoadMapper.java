/*
 * RxJava Function that maps each String value through
 * RedditSubredditImagesPrefetchJob.loadSubredditForName, combining it with a Context, name, flag,
 * sort string and database helper captured at construction.
 */
package com.ixlenia.ready.features.prefetch.service;

import android.content.Context;

import com.ixlenia.ready.database.ReadySQLiteOpenHelper;

import io.reactivex.functions.Function;

public final class SubredditLoadMapper implements Function {
    private final Context context;
    private final String name;
    private final boolean flag;
    private final String sort;
    private final ReadySQLiteOpenHelper helper;

    public SubredditLoadMapper(Context context, String name, boolean flag, String sort,
            ReadySQLiteOpenHelper helper) {
        this.context = context;
        this.name = name;
        this.flag = flag;
        this.sort = sort;
        this.helper = helper;
    }

    @Override
    public final Object apply(Object value) {
        // The incoming value goes last and must be a String, or the cast throws
        // ClassCastException; name is the captured field and value is the per-item input, so the
        // two reach loadSubredditForName as separate arguments.
        return RedditSubredditImagesPrefetchJob.loadSubredditForName(this.context,
                this.name,
                this.flag,
                this.sort,
                this.helper,
                (String) value);
    }
}
