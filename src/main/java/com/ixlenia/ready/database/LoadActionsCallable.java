/*
 * Wraps a helper so call can pass it to the static ReadySQLiteOpenHelper.loadActions, deferring
 * the load until call runs.
 */
package com.ixlenia.ready.database;

import java.util.concurrent.Callable;

public final class LoadActionsCallable implements Callable {

    private final ReadySQLiteOpenHelper helper;

    public LoadActionsCallable(ReadySQLiteOpenHelper helper) {
        this.helper = helper;
    }

    @Override
    public final Object call() {
        return ReadySQLiteOpenHelper.loadActions(this.helper);
    }
}
