/*
 * An RxJava Consumer of Long values that passes each one, with a captured fragment, List, int and
 * TextView, to a static SubmissionWithCommentsFragment handler.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import android.widget.TextView;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class FragmentListTextConsumer implements Consumer {
    private final SubmissionWithCommentsFragment arg$1;
    private final List arg$2;
    private final int arg$3;
    private final TextView arg$4;

    public FragmentListTextConsumer(SubmissionWithCommentsFragment fragment, List list, int i, TextView textView) {
        this.arg$1 = fragment;
        this.arg$2 = list;
        this.arg$3 = i;
        this.arg$4 = textView;
    }

    public void accept(Object obj) {
        // The emitted Long comes last, after the four stored values; the List is held by
        // reference, so changes made to it after construction are visible here, and an emission
        // that is not a Long fails the cast.
        SubmissionWithCommentsFragment._lambda$LdQGbHJDwjUydxPe0D_ba1daY8w(this.arg$1, this.arg$2, this.arg$3, this.arg$4, (Long) obj);
    }
}
