/*
 * Holds a helper and a raw list of submission responses; call hands both to the static
 * ReadySQLiteOpenHelper.saveSubmissionResponses, keeping the list reference rather than a copy.
 */
package com.ixlenia.ready.database;

import java.util.List;
import java.util.concurrent.Callable;

public final class SaveSubmissionResponsesCallable implements Callable {

    private final ReadySQLiteOpenHelper helper;
    private final List responses;

    public SaveSubmissionResponsesCallable(ReadySQLiteOpenHelper helper, List list) {
        this.helper = helper;
        this.responses = list;
    }

    @Override
    public final Object call() {
        return ReadySQLiteOpenHelper.saveSubmissionResponses(this.helper, this.responses);
    }
}
