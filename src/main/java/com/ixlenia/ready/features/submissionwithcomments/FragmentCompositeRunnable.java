/*
 * When run, hands the fragment and the SubmissionComposite captured at construction to a static
 * handler of SubmissionWithCommentsFragment.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import com.ixlenia.ready.model.reddit.SubmissionComposite;

public final class FragmentCompositeRunnable implements Runnable {
    private final SubmissionWithCommentsFragment arg$1;
    private final SubmissionComposite arg$2;

    public FragmentCompositeRunnable(SubmissionWithCommentsFragment fragment, SubmissionComposite submissionComposite) {
        this.arg$1 = fragment;
        this.arg$2 = submissionComposite;
    }

    public void run() {
        // The composite is held by reference, so the handler sees the object's state at run time,
        // not at construction.
        SubmissionWithCommentsFragment._lambda$ujBkmbkvUmk4dxyxcMUJI4tkh04(this.arg$1, this.arg$2);
    }
}
