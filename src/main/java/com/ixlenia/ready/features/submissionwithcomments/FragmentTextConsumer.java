/*
 * An RxJava Consumer that passes each emitted String, with the captured fragment and TextView, to
 * a static SubmissionWithCommentsFragment handler.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import android.widget.TextView;

import io.reactivex.functions.Consumer;

public final class FragmentTextConsumer implements Consumer {
    private final SubmissionWithCommentsFragment arg$1;
    private final TextView arg$2;

    public FragmentTextConsumer(SubmissionWithCommentsFragment fragment, TextView textView) {
        this.arg$1 = fragment;
        this.arg$2 = textView;
    }

    public void accept(Object obj) {
        // The string comes after the fragment and TextView; an emission that is not a String fails
        // the cast.
        SubmissionWithCommentsFragment._lambda$FsIENvCkc0xhMYa3C9DLGcMEp9A(this.arg$1, this.arg$2, (String) obj);
    }
}
