/*
 * A shared, stateless RxJava Predicate that tests a List through a static
 * SubmissionWithCommentsFragment handler and needs no fragment instance.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import io.reactivex.functions.Predicate;

import java.util.List;

public final class ListPredicate implements Predicate {
    public static final ListPredicate INSTANCE = new ListPredicate();

    private ListPredicate() {
    }

    public boolean test(Object obj) {
        return SubmissionWithCommentsFragment._lambda$_mBdGSJV_WGnQCXF_Z1s7whmJFs((List) obj);
    }
}
