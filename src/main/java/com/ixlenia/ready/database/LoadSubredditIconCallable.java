/*
 * Captures a subreddit name and returns ReadySQLiteOpenHelper.loadSubredditIcon for it only when
 * call is invoked, on the calling thread.
 */
package com.ixlenia.ready.database;

import java.util.concurrent.Callable;

public final class LoadSubredditIconCallable implements Callable {

    private final String subredditName;

    public LoadSubredditIconCallable(String subredditName) {
        this.subredditName = subredditName;
    }

    @Override
    public final Object call() {
        return ReadySQLiteOpenHelper.loadSubredditIcon(this.subredditName);
    }
}
