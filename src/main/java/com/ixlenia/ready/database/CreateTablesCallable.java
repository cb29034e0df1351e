/*
 * Stateless Callable shared through INSTANCE whose call delegates to the static
 * ReadySQLiteOpenHelper.createTables and returns its result.
 */
package com.ixlenia.ready.database;

import java.util.concurrent.Callable;

public final class CreateTablesCallable implements Callable {

    public final static CreateTablesCallable INSTANCE = new CreateTablesCallable();

    private CreateTablesCallable() {
    }

    @Override
    public final Object call() {
        return ReadySQLiteOpenHelper.createTables();
    }
}
