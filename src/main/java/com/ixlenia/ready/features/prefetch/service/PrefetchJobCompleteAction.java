/*
 * RxJava Action that, each time it runs, hands the three references captured at construction to
 * RedditDataPrefetchJob.onPrefetchComplete.
 */
package com.ixlenia.ready.features.prefetch.service;

import android.support.v4.app.NotificationCompat;

import com.evernote.android.job.Job;

import io.reactivex.functions.Action;

public final class PrefetchJobCompleteAction implements Action {
    /**
     * Both arrays are stored by reference, not copied, so onPrefetchComplete reads whatever other
     * holders of the same arrays wrote into them before run fired, and any writes made there are
     * seen by those holders too.
     */
    private final boolean[] succeeded;
    private final Job.Result[] results;
    private final NotificationCompat.Builder notification;

    public PrefetchJobCompleteAction(boolean[] succeeded, Job.Result[] results,
            NotificationCompat.Builder notification) {
        this.succeeded = succeeded;
        this.results = results;
        this.notification = notification;
    }

    @Override
    public final void run() {
        RedditDataPrefetchJob.onPrefetchComplete(this.succeeded, this.results, this.notification);
    }
}
