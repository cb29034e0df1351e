// Plain stand-in for the app's analytics service (no analytics service can be had here): events and user properties are only logged.
package com.ixlenia.ready.features.analytics;

import android.content.Context;

import timber.log.Timber;

public class Analytics {

    public static void logEvent(Context context, String name) {
        Timber.d("Analytics event: " + name);
    }

    public static void setUserProperty(Context context, String name, String value) {
        Timber.d("Analytics user property: " + name + " = " + value);
    }
}
