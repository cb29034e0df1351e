/*
 * Captures a submission query response; call returns
 * ReadySQLiteOpenHelper.submissionResponseValues for it, so building those values waits until call
 * runs on whichever thread invokes it.
 */
package com.ixlenia.ready.database;

import com.ixlenia.ready.data.repository.submission.SubmissionDataQueryResponse;

import java.util.concurrent.Callable;

public final class SubmissionResponseValuesCallable implements Callable {

    private final SubmissionDataQueryResponse response;

    public SubmissionResponseValuesCallable(SubmissionDataQueryResponse response) {
        this.response = response;
    }

    @Override
    public final Object call() {
        return ReadySQLiteOpenHelper.submissionResponseValues(this.response);
    }
}
