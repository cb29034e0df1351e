/*
 * Captures a subreddit name and icon URL; call passes both, in that order, to
 * ReadySQLiteOpenHelper.subredditIconValues and returns its result, so nothing is built before
 * call.
 */
package com.ixlenia.ready.database;

import java.util.concurrent.Callable;

public final class SubredditIconValuesCallable implements Callable {

    private final String subredditName;
    private final String iconUrl;

    public SubredditIconValuesCallable(String subredditName, String iconUrl) {
        this.subredditName = subredditName;
        this.iconUrl = iconUrl;
    }

    @Override
    public final Object call() {
        return ReadySQLiteOpenHelper.subredditIconValues(this.subredditName, this.iconUrl);
    }
}
