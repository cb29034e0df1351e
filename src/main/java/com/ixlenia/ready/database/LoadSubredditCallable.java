/*
 * Stores a helper, as setHelper, and a subreddit name; call hands both to the static
 * ReadySQLiteOpenHelper.loadSubreddit and returns its result, so the read waits until call is
 * invoked.
 */
package com.ixlenia.ready.database;

import java.util.concurrent.Callable;

public final class LoadSubredditCallable implements Callable {

    private final ReadySQLiteOpenHelper setHelper;
    private final String subredditName;

    public LoadSubredditCallable(ReadySQLiteOpenHelper helper, String subredditName) {
        this.setHelper = helper;
        this.subredditName = subredditName;
    }

    @Override
    public final Object call() {
        return ReadySQLiteOpenHelper.loadSubreddit(this.setHelper, this.subredditName);
    }
}
