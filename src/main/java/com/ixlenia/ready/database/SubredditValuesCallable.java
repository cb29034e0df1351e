/*
 * Captures a subreddit composite; call returns ReadySQLiteOpenHelper.subredditValues for it,
 * deferring that work until call is invoked on the caller's thread.
 */
package com.ixlenia.ready.database;

import com.ixlenia.ready.model.reddit.SubredditComposite;

import java.util.concurrent.Callable;

public final class SubredditValuesCallable implements Callable {

    private final SubredditComposite composite;

    public SubredditValuesCallable(SubredditComposite composite) {
        this.composite = composite;
    }

    @Override
    public final Object call() {
        return ReadySQLiteOpenHelper.subredditValues(this.composite);
    }
}
