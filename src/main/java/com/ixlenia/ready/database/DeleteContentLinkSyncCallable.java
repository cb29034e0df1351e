/*
 * Captures an id and, on each call, returns the result of
 * ReadySQLiteOpenHelper.deleteContentLinkSync for that id.
 */
package com.ixlenia.ready.database;

import java.util.concurrent.Callable;

public final class DeleteContentLinkSyncCallable implements Callable {

    private final String id;

    public DeleteContentLinkSyncCallable(String id) {
        this.id = id;
    }

    @Override
    public final Object call() {
        return ReadySQLiteOpenHelper.deleteContentLinkSync(this.id);
    }
}
