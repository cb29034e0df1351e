/*
 * Captures a submission-response id; call returns what
 * ReadySQLiteOpenHelper.deleteSubmissionResponse gives for it, so nothing runs before call.
 */
package com.ixlenia.ready.database;

import java.util.concurrent.Callable;

public final class DeleteSubmissionResponseCallable implements Callable {

    private final String id;

    public DeleteSubmissionResponseCallable(String id) {
        this.id = id;
    }

    @Override
    public final Object call() {
        return ReadySQLiteOpenHelper.deleteSubmissionResponse(this.id);
    }
}
