/*
 * Job scheduling callback that forwards the job id, tag and exception argument to
 * RedditSubredditImagesPrefetchJob.onImagesJobScheduled, together with the Context captured at
 * construction.
 */
package com.ixlenia.ready.features.prefetch.service;

import android.content.Context;

import com.evernote.android.job.JobRequest;

public final class SubredditJobScheduledCallback implements JobRequest.JobScheduledCallback {
    private final Context context;

    public SubredditJobScheduledCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onJobScheduled(int jobId, String tag, Exception e) {
        RedditSubredditImagesPrefetchJob.onImagesJobScheduled(this.context, jobId, tag, e);
    }
}
