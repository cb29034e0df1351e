/*
 * RxJava Consumer that takes an error and passes it, cast to Throwable, to
 * RedditDataPrefetchJob.onPrefetchError, along with the succeeded and results arrays and the
 * notification builder captured at construction.
 */
package com.ixlenia.ready.features.prefetch.service;

import android.support.v4.app.NotificationCompat;

import com.evernote.android.job.Job;

import io.reactivex.functions.Consumer;

public final class PrefetchThrowableConsumer implements Consumer {
    private final boolean[] succeeded;
    private final Job.Result[] results;
    private final NotificationCompat.Builder notification;

    public PrefetchThrowableConsumer(boolean[] succeeded, Job.Result[] results,
            NotificationCompat.Builder notification) {
        this.succeeded = succeeded;
        this.results = results;
        this.notification = notification;
    }

    @Override
    public final void accept(Object error) {
        // A non-Throwable argument makes the cast throw ClassCastException before onPrefetchError
        // is reached.
        RedditDataPrefetchJob.onPrefetchError(this.succeeded,
                this.results,
                this.notification,
                (Throwable) error);
    }
}
