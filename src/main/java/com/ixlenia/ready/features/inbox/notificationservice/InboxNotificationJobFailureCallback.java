/*
 * Receives the job library's scheduling result and hands the job id, tag and any exception, with
 * the stored context, to InboxNotificationJob.storeScheduledJobId.
 */
package com.ixlenia.ready.features.inbox.notificationservice;

import android.content.Context;

import com.evernote.android.job.JobRequest;

public final class InboxNotificationJobFailureCallback implements JobRequest.JobScheduledCallback {
    private final Context context;

    public InboxNotificationJobFailureCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onJobScheduled(int jobId, String tag, Exception exception) {
        InboxNotificationJob.storeScheduledJobId(context, jobId, tag, exception);
    }
}
