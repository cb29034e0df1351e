package com.ixlenia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

/**
 * What the active network lets the app spend.
 */
public class NetworkUtils {

    /**
     * True on a network the user pays by the amount of data (e.g. mobile data or a metered
     * hotspot).
     */
    public static boolean isConnectionMetered(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager != null && connectivityManager.isActiveNetworkMetered();
    }

    /**
     * True when Data Saver restricts this app on the current metered network.
     */
    public static boolean isConnectionRestricted(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager != null && connectivityManager.isActiveNetworkMetered()
                && connectivityManager.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }
}
