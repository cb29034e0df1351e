/*
 * Defers doSendRepliesToInbox for one submission, with a boolean fixed at construction. Both true
 * and false go to the same method, so one class covers both settings of enabled.
 */
package com.ixlenia.ready.data;

import com.ixlenia.ready.model.reddit.SubmissionComposite;

import java.util.concurrent.Callable;

public final class SendRepliesToInboxCallable implements Callable {
    private final JrawReadyRedditApi api;
    private final SubmissionComposite submission;
    private final boolean enabled;

    public SendRepliesToInboxCallable(JrawReadyRedditApi api, SubmissionComposite submission, boolean enabled) {
        this.api = api;
        this.submission = submission;
        this.enabled = enabled;
    }

    @Override
    public Object call() throws Exception {
        return JrawReadyRedditApi.doSendRepliesToInbox(api, submission, enabled);
    }
}
