/*
 * RxJava Action that, when run, calls PrefetchSubscriber.runDelayedAction with ten captured
 * values: the subscriber, a flag, the shared succeeded, totals and counts arrays, the fixed ints
 * total and count, an index, and the notification builder and manager.
 */
package com.ixlenia.ready.features.prefetch.service;

import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import io.reactivex.functions.Action;

public final class PrefetchSubscriberDelayedAction implements Action {
    private final RedditDataPrefetchJob.PrefetchSubscriber subscriber;
    private final boolean valueWasTrue;
    private final boolean[] succeeded;
    private final int count;
    private final int[] totals;
    /**
     * total and count are ints copied at construction, so later changes at the creation site are
     * not seen here; the arrays, by contrast, stay shared with their other holders.
     */
    private final int total;
    private final int[] counts;
    private final NotificationCompat.Builder notification;
    private final int index;
    private final NotificationManagerCompat compat;

    /**
     * The constructor takes count between totals and counts, and the call below passes it in that
     * same slot; keep both in step with runDelayedAction when adding parameters.
     */
    public PrefetchSubscriberDelayedAction(RedditDataPrefetchJob.PrefetchSubscriber subscriber,
            boolean valueWasTrue,
            boolean[] succeeded,
            int total,
            int[] totals,
            int count,
            int[] counts,
            NotificationCompat.Builder notification,
            int index,
            NotificationManagerCompat compat) {
        this.subscriber = subscriber;
        this.valueWasTrue = valueWasTrue;
        this.succeeded = succeeded;
        this.totals = totals;
        this.total = total;
        this.count = count;
        this.counts = counts;
        this.notification = notification;
        this.index = index;
        this.compat = compat;
    }

    @Override
    public final void run() {
        RedditDataPrefetchJob.PrefetchSubscriber.runDelayedAction(this.subscriber,
                this.valueWasTrue,
                this.succeeded,
                this.total,
                this.totals,
                this.count,
                this.counts,
                this.notification,
                this.index,
                this.compat);
    }
}
