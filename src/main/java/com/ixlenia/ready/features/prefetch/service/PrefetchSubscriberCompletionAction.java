/*
 * RxJava Action that, when run, forwards its captured keys, query, counters and notification
 * objects to PrefetchSubscriber.onQueryComplete. The field declarations list totals before total
 * and valueWasTrue before counts, but the constructor and the call share a different order, so a
 * new value must be placed by name, not by position.
 */
package com.ixlenia.ready.features.prefetch.service;

import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataQuery;

import io.reactivex.functions.Action;

import java.util.Set;

public final class PrefetchSubscriberCompletionAction implements Action {
    /**
     * Raw Set held by reference; entries added by other holders before run are what
     * onQueryComplete receives.
     */
    private final Set keys;
    private final RedditPaginatorDataQuery query;
    private final boolean[] succeeded;
    private final int[] totals;
    /**
     * total is an int snapshot taken at construction, unlike totals, a shared array whose contents
     * may still change until run.
     */
    private final int total;
    private final boolean valueWasTrue;
    private final int[] counts;
    private final int count;
    private final NotificationCompat.Builder notification;
    private final NotificationManagerCompat compat;

    public PrefetchSubscriberCompletionAction(Set keys,
            RedditPaginatorDataQuery query,
            boolean[] succeeded,
            int total,
            int[] totals,
            int[] counts,
            NotificationCompat.Builder notification,
            int count, boolean valueWasTrue,
            NotificationManagerCompat compat) {
        this.keys = keys;
        this.query = query;
        this.succeeded = succeeded;
        this.totals = totals;
        this.total = total;
        this.valueWasTrue = valueWasTrue;
        this.counts = counts;
        this.count = count;
        this.notification = notification;
        this.compat = compat;
    }

    @Override
    public final void run() {
        // This order matches the constructor parameters, not the field declarations above.
        RedditDataPrefetchJob.PrefetchSubscriber.onQueryComplete(this.keys,
                this.query,
                this.succeeded,
                this.total,
                this.totals,
                this.counts,
                this.notification,
                this.count,
                this.valueWasTrue,
                this.compat);
    }
}
