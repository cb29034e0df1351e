/*
 * Captures a submission query; call returns ReadySQLiteOpenHelper.querySubmissionResponse for it,
 * deferring the query until call is invoked and running it on that caller's thread.
 */
package com.ixlenia.ready.database;

import com.ixlenia.ready.data.repository.submission.SubmissionDataQuery;

import java.util.concurrent.Callable;

public final class QuerySubmissionResponseCallable implements Callable {

    private final SubmissionDataQuery query;

    public QuerySubmissionResponseCallable(SubmissionDataQuery query) {
        this.query = query;
    }

    @Override
    public final Object call() {
        return ReadySQLiteOpenHelper.querySubmissionResponse(this.query);
    }
}
