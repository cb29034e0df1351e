/*
 * Keeps a helper, as setHelper, and on call returns ReadySQLiteOpenHelper.loadSubreddits for it,
 * deferring the read to call time.
 */
package com.ixlenia.ready.database;

import java.util.concurrent.Callable;

public final class LoadSubredditsCallable implements Callable {

    private final ReadySQLiteOpenHelper setHelper;

    public LoadSubredditsCallable(ReadySQLiteOpenHelper helper) {
        this.setHelper = helper;
    }

    @Override
    public final Object call() {
        return ReadySQLiteOpenHelper.loadSubreddits(this.setHelper);
    }
}
