/*
 * Captures a collection of subreddit names; call passes that same reference to
 * ReadySQLiteOpenHelper.loadSubmissions, so changes made to the collection before call are seen at
 * call time.
 */
package com.ixlenia.ready.database;

import java.util.Collection;
import java.util.concurrent.Callable;

public final class LoadSubmissionsCallable implements Callable {

    private final Collection subredditNames;

    public LoadSubmissionsCallable(Collection subredditNames) {
        this.subredditNames = subredditNames;
    }

    @Override
    public final Object call() {
        return ReadySQLiteOpenHelper.loadSubmissions(this.subredditNames);
    }
}
