/*
 * Captures an action; call returns ReadySQLiteOpenHelper.saveActionAsync for it, so that method is
 * not reached until call runs.
 */
package com.ixlenia.ready.database;

import com.ixlenia.ready.features.actions.model.Action;

import java.util.concurrent.Callable;

public final class SaveActionAsyncCallable implements Callable {

    private final Action action;

    public SaveActionAsyncCallable(Action action) {
        this.action = action;
    }

    @Override
    public final Object call() {
        return ReadySQLiteOpenHelper.saveActionAsync(this.action);
    }
}
