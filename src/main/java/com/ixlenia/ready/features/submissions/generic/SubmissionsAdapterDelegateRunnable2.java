/*
 * Packages a call to the adapter delegate's second runnable handler as a Runnable. The delegate,
 * submission composite and bundle are captured at construction and passed unchanged when the task
 * runs.
 */
package com.ixlenia.ready.features.submissions.generic;

import android.os.Bundle;

import com.ixlenia.ready.model.reddit.SubmissionComposite;

public final class SubmissionsAdapterDelegateRunnable2 implements Runnable {
    private final SubmissionsAdapterDelegate delegate;
    private final SubmissionComposite submission;
    private final Bundle payload;

    public SubmissionsAdapterDelegateRunnable2(
            SubmissionsAdapterDelegate delegate,
            SubmissionComposite submission,
            Bundle payload) {
        this.delegate = delegate;
        this.submission = submission;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // The payload reference is the one given to the constructor.
        SubmissionsAdapterDelegate.handleRunnable2(delegate, submission, payload);
    }
}
