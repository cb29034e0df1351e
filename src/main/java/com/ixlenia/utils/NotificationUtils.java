/*
 * Checks whether a notification with a given id is currently showing. Active notifications can be
 * queried only from API 23, so older devices always get false.
 */
package com.ixlenia.utils;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;

public class NotificationUtils {
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isNotificationActive(Context context, final int notificationId) {
        // @TargetApi only silences lint; this runtime check is what keeps older devices from
        // making the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager == null) return false;

            StatusBarNotification[] notifications = notificationManager.getActiveNotifications();

            for (StatusBarNotification notification : notifications) {
                // Only the id is compared, so notifications that share an id under different tags
                // all match.
                final int id = notification.getId();

                if (id == notificationId) {
                    return true;
                }
            }
        }
        return false;
    }
}
