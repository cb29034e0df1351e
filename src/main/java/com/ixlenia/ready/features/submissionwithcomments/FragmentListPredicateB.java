/*
 * An RxJava Predicate that decides whether a List passes by calling a static
 * SubmissionWithCommentsFragment handler with the captured fragment.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import io.reactivex.functions.Predicate;

import java.util.List;

public final class FragmentListPredicateB implements Predicate {
    private final SubmissionWithCommentsFragment arg$1;

    public FragmentListPredicateB(SubmissionWithCommentsFragment fragment) {
        this.arg$1 = fragment;
    }

    public boolean test(Object obj) {
        // It differs from FragmentListPredicate only in the handler it calls, and an element that
        // is not a List fails the cast.
        return SubmissionWithCommentsFragment._lambda$tpT5Ne3HeW2dnYcDg_qaCN2m_Cg(this.arg$1, (List) obj);
    }
}
