/*
 * Defers doHideSubmission for a single SubmissionComposite. The reference is kept rather than
 * copied, so the submission handed to the api is the caller's own instance.
 */
package com.ixlenia.ready.data;

import com.ixlenia.ready.model.reddit.SubmissionComposite;

import java.util.concurrent.Callable;

public final class HideSubmissionCallable implements Callable {
    private final JrawReadyRedditApi api;
    private final SubmissionComposite submission;

    public HideSubmissionCallable(JrawReadyRedditApi api, SubmissionComposite submission) {
        this.api = api;
        this.submission = submission;
    }

    @Override
    public Object call() throws Exception {
        return JrawReadyRedditApi.doHideSubmission(api, submission);
    }
}
