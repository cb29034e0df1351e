/*
 * Wraps a call to pausePlayableContent on the captured fragment, so it can run wherever a Runnable
 * is expected.
 */
package com.ixlenia.ready.features.submissionwithcomments;

public final class PausePlayableContentRunnable implements Runnable {
    private final SubmissionWithCommentsFragment arg$1;

    public PausePlayableContentRunnable(SubmissionWithCommentsFragment fragment) {
        this.arg$1 = fragment;
    }

    public void run() {
        this.arg$1.pausePlayableContent();
    }
}
