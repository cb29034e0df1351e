/*
 * Recognizes YouTube links by host substring and reads the video id and the start offset out of
 * them. getYouTubeVideoId tries one lookbehind pattern, and only when that finds nothing does it
 * rewrite a time_continue link and try again. getStartTimeMs checks start=, time_continue= and t=
 * in that order and logs any parse failure instead of throwing.
 */
package com.ixlenia.ready.features.contentviewers.utils.contentdomainutils;

import com.ixlenia.ready.features.crash.Crash;
import com.ixlenia.utils.StringUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YouTubeLinkUtils {
    /**
     * Any host added to this shared set is also accepted by isYouTubeUrl.
     */
    public static final Set<String> youTubeHosts = new HashSet<>();
    static {
        youTubeHosts.add("youtube.com");
        youTubeHosts.add("youtu.be");
    }

    public static String unwrapUrl(String url) { return url; }

    public static boolean isYouTubeUrl(String url) {
        if (url == null) {
            return false;
        }

        for (String host : youTubeHosts) {
            if (url.contains(host)) {
                return true;
            }
        }

        return false;
    }

    public static String getYouTubeVideoId(String url) {
        if (StringUtils.isBlank(url)) {
            return null;
        }

        String id = null;
        Pattern pattern = Pattern.compile("(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*");
        Matcher matcher = pattern.matcher(url);

        if (matcher.find()) {
            id = matcher.group();
        }

        if (id == null) {
            if (url.contains("time_continue=")) {
                String[] splitUrl = url.split("time_continue=");
                // The part after the first "&" that follows the time_continue value is spliced
                // onto the text before it, e.g. "...watch?time_continue=5&v=abc" becomes
                // "...watch?v=abc", which the pattern then matches as "abc".
                String time = splitUrl[1].split("&")[1];
                url = splitUrl[0] + time;
            }

            pattern = Pattern.compile("(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*");
            matcher = pattern.matcher(url);

            if (matcher.find()) {
                id = matcher.group();
            }
        }

        return id;
    }

    public static long getStartTimeMs(String url) {
        long startTimeMs = 0l;

        try {
            if (url.contains("start=")) {
                // The value after "start=" up to the next & must be digits: "start=90" and
                // "start=90&x=1" both give 90000 ms.
                startTimeMs = Long.parseLong(url.split("start=")[1].split("&")[0]) * 1000;

            } else if (url.contains("time_continue=")) {
                // Same digits rule as start=, e.g. "time_continue=5&v=abc" gives 5000 ms.
                startTimeMs = Long.parseLong(url.split("time_continue=")[1].split("&")[0]) * 1000;

            } else if (url.contains("t=")) {
                String time = url.split("t=")[1];

                // Unit form: "t=1h2m3s" adds 3600000, 120000 and 3000 ms for 3723000; "t=2m3s"
                // enters here too, but a bare "t=90s" goes to the digits-only branch.
                if (time.contains("h") || (time.contains("m") && time.contains("s"))) {
                    time = StringUtils.truncate(time, 10);

                    if (time.contains("h")) {
                        String[] hours = time.split("h");
                        time = hours[1];
                        startTimeMs += Long.parseLong(StringUtils.stripLeadingZeros(hours[0])) * 60 * 60 * 1000;
                    }

                    if (time.contains("m")) {
                        String[] minutes = time.split("m");
                        time = minutes[1];
                        startTimeMs += Long.parseLong(StringUtils.stripLeadingZeros(minutes[0])) * 60 * 1000;
                    }

                    if (time.contains("s")) {
                        String[] seconds = time.split("s");
                        startTimeMs += Long.parseLong(StringUtils.stripLeadingZeros(seconds[0])) * 1000;
                    }

                } else {
                    // Keeps the first run of digits and reads it as seconds, e.g. "t=90s" gives
                    // 90000 ms.
                    String startTime = time.replaceAll("^\\D*(\\d+).*", "$1");
                    startTimeMs = Long.parseLong(startTime);
                    startTimeMs = startTimeMs * 1000;
                }
            }
        } catch (Exception e) {
            // Exceptions, including the one from a null url, go to Crash.logException, and the
            // total summed so far is returned, which is 0 unless a unit step already succeeded.
            Crash.logException(e);
        }

        return startTimeMs;
    }
}
