/*
 * Reports a throwable to Crashlytics, optionally attaching a message first. Any Exception thrown
 * while reporting is swallowed, so reporting does not fail the caller.
 */
package com.ixlenia.ready.features.crash;

import com.crashlytics.android.Crashlytics;

public class Crash {
 
    public static void logException(Throwable throwable) {
        try {
            Crashlytics.logException(throwable);
        } catch (Exception e) {
            // Failures while reporting are ignored
        }
    }

    public static void logExceptionWithMessage(Throwable throwable, String message) {
        try {
            // The message is stored under the "message" key before logging, so this report carries
            // it.
            Crashlytics.setString("message", message);
            Crashlytics.logException(throwable);
        } catch (Exception e) {
            // Failures while reporting are ignored
        }
    }
 

}
