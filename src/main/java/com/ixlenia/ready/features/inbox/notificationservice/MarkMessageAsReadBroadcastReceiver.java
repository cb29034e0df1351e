/*
 * Marks a message as read for the current user after the parent has dismissed its notification.
 */
package com.ixlenia.ready.features.inbox.notificationservice;

import android.content.Context;
import android.content.Intent;

import com.ixlenia.ready.features.settings.ReadyPrefs;

public class MarkMessageAsReadBroadcastReceiver extends DismissMessageNotificationBroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        // This runs the injection that sets paginatorRepository, which is used below.
        super.onReceive(context, intent);
        String username = ReadyPrefs.getCurrentUsername(context);
        String messageFullname = getMessageFullname(intent);

        paginatorRepository.setMessageRead(username, messageFullname, true)
                .subscribe();
    }
}
