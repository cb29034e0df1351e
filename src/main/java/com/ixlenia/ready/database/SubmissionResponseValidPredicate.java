/*
 * Stateless RxJava Predicate shared through INSTANCE; test casts its argument to
 * SubmissionDataQueryResponse and returns ReadySQLiteOpenHelper.isSubmissionResponseValid. Any
 * other argument type throws ClassCastException.
 */
package com.ixlenia.ready.database;

import com.ixlenia.ready.data.repository.submission.SubmissionDataQueryResponse;

import io.reactivex.functions.Predicate;

public final class SubmissionResponseValidPredicate implements Predicate {

    public final static SubmissionResponseValidPredicate INSTANCE = new SubmissionResponseValidPredicate();
    private SubmissionResponseValidPredicate() {
    }

    @Override
    public final boolean test(Object subredditQueryResponse) {
        return ReadySQLiteOpenHelper.isSubmissionResponseValid((SubmissionDataQueryResponse) subredditQueryResponse);
    }
}
