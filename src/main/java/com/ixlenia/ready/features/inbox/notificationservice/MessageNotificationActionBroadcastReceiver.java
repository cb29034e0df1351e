package com.ixlenia.ready.features.inbox.notificationservice;

import android.content.BroadcastReceiver;
import android.content.Intent;

public abstract class MessageNotificationActionBroadcastReceiver extends BroadcastReceiver {
    /**
     * Get the fullname of the message from the BroadcastReceiver's Intent
     * @param intent The Intent from the notification that was dismissed
     * @return The fullname of the message
     */
    protected static String getMessageFullname(Intent intent) {
        return intent.getStringExtra("bundle_key_message_fullname");
    }
}
