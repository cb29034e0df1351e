/*
 * Receives the job library's scheduling result and forwards the job id, tag and any scheduling
 * exception to ExecutePendingActionsJob.scheduleForceRun, together with the stored Context.
 */
package com.ixlenia.ready.features.actions;

import android.content.Context;

import com.evernote.android.job.JobRequest;

public final class ExecutePendingActionsJobScheduleForceRun implements JobRequest.JobScheduledCallback {
    /**
     * Context captured at construction because the callback signature does not carry one.
     */
    private final Context context;

    public ExecutePendingActionsJobScheduleForceRun(Context context) {
        this.context = context;
    }

    @Override
    public final void onJobScheduled(int jobId, String tag, Exception exception) {
        ExecutePendingActionsJob.scheduleForceRun(this.context, jobId, tag, exception);
    }
}
