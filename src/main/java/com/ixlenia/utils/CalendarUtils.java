/*
 * Turns epoch-millisecond timestamps into relative text against the current clock, and durations
 * into clock-style strings. The relative formatters take the absolute difference and pick the
 * largest unit that fits, using 365-day years and 31-day months. Integer division rounds down.
 * Past times carry no sign, and future times get a leading minus.
 */
package com.ixlenia.utils;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class CalendarUtils {

    /**
     * Calendar.getInstance starts at the current moment, so this is the wall clock in epoch
     * milliseconds.
     */
    public static long currentTimeMillis() {
        Calendar calendar = Calendar.getInstance();
        return getTimeMillis(calendar);
    }

    public static long getTimeMillis(Calendar calendar) {
        return calendar.getTimeInMillis();
    }

    public static String formatRelativeTimeShort(long timestamp) {
        long currentTimeMillis = currentTimeMillis();
        // A zero or negative difference means the timestamp is now or in the past.
        long diff = timestamp - currentTimeMillis;

        if (diff <= 0) {
            diff *= -1;

            // 31536000000 ms is 365 days and 2678400000 ms is 31 days, so 40 days ago gives "1mo"
            // and 400 days ago gives "1y".
            if (diff >= 31536000000L) {
                long time = diff / 31536000000L;
                return time > 1 ? "" + time + "y" : "" + time + "y";
            } else if (diff >= 2678400000L) {
                long time = diff / 2678400000L;
                return time > 1 ? "" + time + "mo" : "" + time + "mo";
            } else if (diff >= 86400000L) {
                long time = diff / 86400000L;
                return time > 1 ? "" + time + "d" : "" + time + "d";
            } else if (diff > 3600000L) {
                long time = diff / 3600000L;
                return time > 1 ? "" + time + "h" : "" + time + "h";
            } else if (diff > 60000L) {
                long time = diff / 60000L;
                return time > 1 ? "" + time + "m" : "" + time + "m";
            } else {
                // Anything under one second gives "0s".
                long time = diff / 1000L;
                return time > 1 ? "" + time + "s" : "" + time + "s";
            }
        } else if (diff > 0) {
            if (diff >= 31536000000L) {
                long time = diff / 31536000000L;
                return time > 1 ? "-" + time + " years" : "-" + time + " year";
            } else if (diff >= 2678400000L) {
                long time = diff / 2678400000L;
                return time > 1 ? "-" + time + " months" : "-" + time + " month";
            } else if (diff >= 86400000L) {
                long time = diff / 86400000L;
                return time > 1 ? "-" + time + " days" : "-" + time + " day";
            } else if (diff > 3600000L) {
                long time = diff / 3600000L;
                return time > 1 ? "-" + time + " hours" : "-" + time + " hour";
            } else if (diff > 60000L) {
                long time = diff / 60000L;
                return time > 1 ? "-" + time + " minutes" : "-" + time + " minute";
            } else {
                long time = diff / 1000L;
                return time > 1 ? "-" + time + " seconds" : "-" + time + " second";
            }
        } else {
            return "This broke :( Send me a bug report via settings";
        }
    }

    /**
     * Uses the same branch thresholds as formatRelativeTimeShort, but only counts above 1 take the
     * plural word. 1 day gives "1 day" and 3 days give "3 days".
     */
    public static String formatRelativeTimeLong(long timestamp) {
        long currentTimeMillis = currentTimeMillis();
        long diff = timestamp - currentTimeMillis;

        if (diff <= 0) {
            diff *= -1;

            if (diff >= 31536000000L) {
                long time = diff / 31536000000L;
                return time > 1 ? "" + time + " years" : "" + time + " year";
            } else if (diff >= 2678400000L) {
                long time = diff / 2678400000L;
                return time > 1 ? "" + time + " months" : "" + time + " month";
            } else if (diff >= 86400000L) {
                long time = diff / 86400000L;
                return time > 1 ? "" + time + " days" : "" + time + " day";
            } else if (diff > 3600000L) {
                long time = diff / 3600000L;
                return time > 1 ? "" + time + " hours" : "" + time + " hour";
            } else if (diff > 60000L) {
                long time = diff / 60000L;
                return time > 1 ? "" + time + " minutes" : "" + time + " minute";
            } else {
                long time = diff / 1000L;
                return time > 1 ? "" + time + " seconds" : "" + time + " second";
            }
        } else if (diff > 0) {
            if (diff >= 31536000000L) {
                long time = diff / 31536000000L;
                return time > 1 ? "-" + time + " years" : "-" + time + " year";
            } else if (diff >= 2678400000L) {
                long time = diff / 2678400000L;
                return time > 1 ? "-" + time + " months" : "-" + time + " month";
            } else if (diff >= 86400000L) {
                long time = diff / 86400000L;
                return time > 1 ? "-" + time + " days" : "-" + time + " day";
            } else if (diff > 3600000L) {
                long time = diff / 3600000L;
                return time > 1 ? "-" + time + " hours" : "-" + time + " hour";
            } else if (diff > 60000L) {
                long time = diff / 60000L;
                return time > 1 ? "-" + time + " minutes" : "-" + time + " minute";
            } else {
                long time = diff / 1000L;
                return time > 1 ? "-" + time + " seconds" : "-" + time + " second";
            }
        } else {
            return "This broke :( Send me a bug report via settings";
        }
    }

    public static String formatDuration(long millis) {
        // Hours are not capped at 24, while minutes and seconds wrap at 60. For example, 3725000
        // ms gives "01:02:05".
        String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis), TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1), TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1));
        // A leading zero hour is dropped, so 125000 ms gives "02:05". If minutes are also zero,
        // the next step turns 5000 ms from "00:05" into "0:05".
        if (hms.startsWith("00:")) {
            hms = hms.replaceFirst("00:", "");
        }
        if (hms.startsWith("00:")) {
            hms = hms.replaceFirst("00:", "0:");
        }

        return hms;
    }
}
