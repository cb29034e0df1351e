/*
 * Captures an action and returns ReadySQLiteOpenHelper.saveAction for it only when call is
 * invoked; the action reference is kept as given.
 */
package com.ixlenia.ready.database;

import com.ixlenia.ready.features.actions.model.Action;

import java.util.concurrent.Callable;

public final class SaveActionCallable implements Callable {

    private final Action action;

    public SaveActionCallable(Action action) {
        this.action = action;
    }

    @Override
    public final Object call() {
        return ReadySQLiteOpenHelper.saveAction(this.action);
    }
}
