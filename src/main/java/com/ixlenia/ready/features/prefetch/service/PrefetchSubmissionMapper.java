/*
 * RxJava Function that maps each SubmissionComposite through PrefetchSubscriber.mapSubmission,
 * passing eleven values captured at construction followed by the cast item. The boolean and int
 * arrays are held by reference, so every mapper built over the same arrays, and any other holder
 * of them, reads and writes one shared set of counters, letting progress accumulate across
 * submissions. The plain int, boolean, list and query fields stay fixed for the life of each
 * instance.
 */
package com.ixlenia.ready.features.prefetch.service;

import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataQuery;
import com.ixlenia.ready.model.reddit.SubmissionComposite;

import io.reactivex.functions.Function;

import java.util.List;

public final class PrefetchSubmissionMapper implements Function {
    private final RedditDataPrefetchJob.PrefetchSubscriber subscriber;
    private final boolean valueWasTrue;
    private final int item;
    private final List mediumPixelSize;
    private final RedditPaginatorDataQuery query;
    private final boolean[] succeeded;
    /**
     * totals and counts are shared arrays, not copies; resetting or replacing their contents
     * elsewhere changes what later apply calls see.
     */
    private final int[] totals;
    private final int[] counts;
    private final NotificationCompat.Builder notification;
    private final int count;
    private final NotificationManagerCompat compat;

    public PrefetchSubmissionMapper(RedditDataPrefetchJob.PrefetchSubscriber subscriber, boolean valueWasTrue,
            int item,
            List mediumPixelSize,
            RedditPaginatorDataQuery query,
            boolean[] succeeded,
            int[] totals,
            int[] counts,
            NotificationCompat.Builder notification,
            int count, NotificationManagerCompat compat) {
        this.subscriber = subscriber;
        this.valueWasTrue = valueWasTrue;
        this.item = item;
        this.mediumPixelSize = mediumPixelSize;
        this.query = query;
        this.succeeded = succeeded;
        this.totals = totals;
        this.counts = counts;
        this.notification = notification;
        this.count = count;
        this.compat = compat;
    }

    @Override
    public final Object apply(Object composite) {
        // Arguments follow the constructor's order exactly, with the incoming composite appended
        // last; a new captured value has to be added in the same slot in the constructor, the
        // field list and this call.
        return RedditDataPrefetchJob.PrefetchSubscriber.mapSubmission(this.subscriber,
                this.valueWasTrue,
                this.item,
                this.mediumPixelSize,
                this.query,
                this.succeeded,
                this.totals,
                this.counts,
                this.notification,
                this.count,
                this.compat,
                (SubmissionComposite) composite);
    }
}
