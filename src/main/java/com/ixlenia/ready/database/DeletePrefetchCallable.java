/*
 * Holds a helper and a prefetch instruction so the delete runs only when call is invoked, which
 * passes both to the static ReadySQLiteOpenHelper.deletePrefetch.
 */
package com.ixlenia.ready.database;

import com.ixlenia.ready.features.prefetch.PrefetchInstruction;

import java.util.concurrent.Callable;

public final class DeletePrefetchCallable implements Callable {

    private final ReadySQLiteOpenHelper helper;
    private final PrefetchInstruction instruction;

    public DeletePrefetchCallable(ReadySQLiteOpenHelper helper, PrefetchInstruction prefetchInstruction) {
        this.helper = helper;
        this.instruction = prefetchInstruction;
    }

    @Override
    public final Object call() {
        // The helper is passed as an argument because deletePrefetch is static.
        return ReadySQLiteOpenHelper.deletePrefetch(this.helper, this.instruction);
    }
}
