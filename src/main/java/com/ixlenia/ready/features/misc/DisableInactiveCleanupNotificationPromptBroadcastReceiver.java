/*
 * Handles the prompt notification's "Never Ask" action: it removes the prompt and clears the
 * preference that ReadyInactiveCleanupPromptJob checks before posting it again.
 */
package com.ixlenia.ready.features.misc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.utils.LogUtils;

import timber.log.Timber;

public class DisableInactiveCleanupNotificationPromptBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.v(LogUtils.describeCallerExecuted());
        NotificationManagerCompat.from(context).cancel(ReadyInactiveCleanupPromptJob.notificationId);
        // The prompt job reads this flag only while isLegacyFlagOff returns false.
        ReadyPrefs.setShouldShowInactiveCleanupPromptNotification(context, false);
    }

}
