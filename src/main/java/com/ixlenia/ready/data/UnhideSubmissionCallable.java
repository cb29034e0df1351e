/*
 * Single-item counterpart of UnhideSubmissionsCallable. It keeps one SubmissionComposite reference
 * and passes that same instance to doUnhideSubmission when call() runs.
 */
package com.ixlenia.ready.data;

import com.ixlenia.ready.model.reddit.SubmissionComposite;

import java.util.concurrent.Callable;

public final class UnhideSubmissionCallable implements Callable {
    private final JrawReadyRedditApi api;
    private final SubmissionComposite submission;

    public UnhideSubmissionCallable(JrawReadyRedditApi api, SubmissionComposite submission) {
        this.api = api;
        this.submission = submission;
    }

    @Override
    public Object call() throws Exception {
        return JrawReadyRedditApi.doUnhideSubmission(api, submission);
    }
}
