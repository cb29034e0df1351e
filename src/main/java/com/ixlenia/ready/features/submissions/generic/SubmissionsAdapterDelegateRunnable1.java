/*
 * Packages a call to the adapter delegate's first runnable handler as a Runnable. The delegate,
 * submission composite and bundle are captured at construction and passed unchanged when the task
 * runs.
 */
package com.ixlenia.ready.features.submissions.generic;

import android.os.Bundle;

import com.ixlenia.ready.model.reddit.SubmissionComposite;

public final class SubmissionsAdapterDelegateRunnable1 implements Runnable {
    private final SubmissionsAdapterDelegate delegate;
    private final SubmissionComposite composite;
    private final Bundle bundle;

    public SubmissionsAdapterDelegateRunnable1(
            SubmissionsAdapterDelegate delegate,
            SubmissionComposite composite,
            Bundle bundle) {
        this.delegate = delegate;
        this.composite = composite;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        // The bundle reference is the one given to the constructor.
        SubmissionsAdapterDelegate.handleRunnable1(delegate, composite, bundle);
    }
}
