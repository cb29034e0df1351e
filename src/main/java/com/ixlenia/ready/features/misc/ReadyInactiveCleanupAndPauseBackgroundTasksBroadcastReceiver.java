/*
 * Handles the prompt notification's "Cleanup" action: it removes the prompt notification and
 * queues ReadyInactiveCleanupJob to start immediately.
 */
package com.ixlenia.ready.features.misc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

import com.ixlenia.utils.LogUtils;

import timber.log.Timber;

public class ReadyInactiveCleanupAndPauseBackgroundTasksBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.v(LogUtils.describeCallerExecuted());
        NotificationManagerCompat.from(context).cancel(ReadyInactiveCleanupPromptJob.notificationId);
        // The cleanup job later posts its result under the same notification id that was just
        // cancelled.
        ReadyInactiveCleanupJob.schedule(context);
    }

}
