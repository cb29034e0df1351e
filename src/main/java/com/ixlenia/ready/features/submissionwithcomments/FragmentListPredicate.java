/*
 * An RxJava Predicate that decides whether a List passes by calling a static
 * SubmissionWithCommentsFragment handler with the captured fragment.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import io.reactivex.functions.Predicate;

import java.util.List;

public final class FragmentListPredicate implements Predicate {
    private final SubmissionWithCommentsFragment arg$1;

    public FragmentListPredicate(SubmissionWithCommentsFragment fragment) {
        this.arg$1 = fragment;
    }

    public boolean test(Object obj) {
        // The unchecked cast means an element that is not a List fails with ClassCastException in
        // the stream.
        return SubmissionWithCommentsFragment._lambda$O5DRKQW_OX_GWYSu6TT6Dib0NfE(this.arg$1, (List) obj);
    }
}
