/*
 * Holds a helper and, on call, hands it to the static ReadySQLiteOpenHelper.loadContentLinks,
 * returning that method's result unchanged.
 */
package com.ixlenia.ready.database;

import java.util.concurrent.Callable;

public final class LoadContentLinksCallable implements Callable {

    private final ReadySQLiteOpenHelper helper;

    public LoadContentLinksCallable(ReadySQLiteOpenHelper helper) {
        this.helper = helper;
    }

    @Override
    public final Object call() {
        return ReadySQLiteOpenHelper.loadContentLinks(this.helper);
    }
}
