/*
 * Job scheduling callback that passes the job id, tag and exception argument on to
 * RedditDataPrefetchJob.onPrefetchJobScheduled, together with the Context captured at
 * construction.
 */
package com.ixlenia.ready.features.prefetch.service;

import android.content.Context;

import com.evernote.android.job.JobRequest;

public final class PrefetchJobScheduledCallback implements JobRequest.JobScheduledCallback {
    private final Context context;

    public PrefetchJobScheduledCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onJobScheduled(int jobId, String tag, Exception e) {
        RedditDataPrefetchJob.onPrefetchJobScheduled(this.context, jobId, tag, e);
    }
}
