/*
 * Cancels the notification for one inbox message when a broadcast arrives and records the
 * cancelled id in preferences as dismissed. onReceive injects dependencies and then delegates to
 * the static dismissNotification, which holds all of the dismissal work and needs no injected
 * state.
 */
package com.ixlenia.ready.features.inbox.notificationservice;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

import com.ixlenia.ready.application.ReadyApplication;
import com.ixlenia.ready.data.ReadyRedditApi;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.utils.RedditUtils;

import javax.inject.Inject;

public class DismissMessageNotificationBroadcastReceiver extends MessageNotificationActionBroadcastReceiver {
    @Inject RedditPaginatorDataRepository paginatorRepository;
    @Inject ReadyRedditApi redditApi;
    @Inject ReadySQLiteOpenHelper databaseHelper;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The dismissal itself uses none of the injected fields, but subclasses read
        // paginatorRepository after calling super.onReceive, so injection must come first.
        ReadyApplication.get(context).getAppComponent().inject(this);
        dismissNotification(context, intent);
    }

    public static void dismissNotification(final Context context, Intent intent) {
        String messageFullname = getMessageFullname(intent);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // The id is the String hash of the bare id, so it may be negative. Cancel only removes a
        // notification posted under this same id.
        int dismissedId = RedditUtils.getIdWithoutKind(messageFullname).hashCode();
        notificationManager.cancel(dismissedId);

        // Add message to the stale list
        ReadyPrefs.dismissUnreadMessageNotification(context, String.valueOf(dismissedId));
    }
}
