/*
 * Holds a helper and a prefetch instruction; call passes both to the static
 * ReadySQLiteOpenHelper.savePrefetch and returns its result, so that method is not reached until
 * call runs.
 */
package com.ixlenia.ready.database;

import com.ixlenia.ready.features.prefetch.PrefetchInstruction;

import java.util.concurrent.Callable;

public final class SavePrefetchCallable implements Callable {

    private final ReadySQLiteOpenHelper helper;
    private final PrefetchInstruction instruction;

    public SavePrefetchCallable(ReadySQLiteOpenHelper helper, PrefetchInstruction prefetchInstruction) {
        this.helper = helper;
        this.instruction = prefetchInstruction;
    }

    @Override
    public final Object call() {
        return ReadySQLiteOpenHelper.savePrefetch(this.helper, this.instruction);
    }
}
