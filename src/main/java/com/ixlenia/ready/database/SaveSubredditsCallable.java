/*
 * Holds a helper and a raw list of subreddits; call hands both to the static
 * ReadySQLiteOpenHelper.saveSubreddits and returns its result once call runs.
 */
package com.ixlenia.ready.database;

import java.util.List;
import java.util.concurrent.Callable;

public final class SaveSubredditsCallable implements Callable {

    private final ReadySQLiteOpenHelper helper;
    private final List subreddits;

    public SaveSubredditsCallable(ReadySQLiteOpenHelper helper, List list) {
        this.helper = helper;
        this.subreddits = list;
    }

    @Override
    public final Object call() {
        return ReadySQLiteOpenHelper.saveSubreddits(this.helper, this.subreddits);
    }
}
