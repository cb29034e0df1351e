/*
 * Captures an item id; call returns ReadySQLiteOpenHelper.loadActionsForItem for it, so the lookup
 * happens on whatever thread invokes call.
 */
package com.ixlenia.ready.database;

import java.util.concurrent.Callable;

public final class LoadActionsForItemCallable implements Callable {

    private final String itemId;

    public LoadActionsForItemCallable(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public final Object call() {
        return ReadySQLiteOpenHelper.loadActionsForItem(this.itemId);
    }
}
