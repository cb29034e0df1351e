/*
 * Recognizes Streamable links by host substring, gives scheme-less links an http scheme, and pulls
 * the video id from the path after streamable.com/. getStreamableId normalizes before matching, so
 * "//" and bare-host links parse the same way as full ones.
 */
package com.ixlenia.ready.features.contentviewers.utils.contentdomainutils;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StreamableUtils {
    /**
     * Any host added to this shared set is also accepted by isStreamableUrl.
     */
    public static final Set<String> streamableHosts = new HashSet<>();
    static {
        streamableHosts.add("streamable.com");
        streamableHosts.add("streamablevideo.com");
        streamableHosts.add("streamable.libpx.com");
    }

    public static String normalizeStreamableUrl(String url) {
        if (url == null) {
            return url;
        }

        return addScheme(url);
    }

    public static boolean isStreamableUrl(String url) {
        if (url == null) return false;

        for (String host : streamableHosts) {
            if (url.contains(host)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isVideoUrl(String url) {
        if (url == null) {
            return false;
        }

        return      url.contains(".mp4")
                ||  url.contains(".webm");
    }

    public static boolean isStreamableImageUrl(String url) {
        if (url == null) {
            return false;
        }

        return url.contains("streamable.libpx.com")
                && (url.contains(".jpg") || url.contains(".png"));
    }

    public static String addScheme(String url) {
        if (url.startsWith("//")) {
            url = url.replace("//", "http://");

        } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }

        return url;
    }

    public static String getStreamableId(String url) {
        if (!isStreamableUrl(url)) {
            // Non-Streamable input is returned as is rather than null, and so is input the pattern
            // below does not match.
            return url;
        }

        url = normalizeStreamableUrl(url);
        String regex = "streamable.com/(.*)";
        Pattern patt = Pattern.compile(regex);
        Matcher matcher = patt.matcher(url);

        if (matcher.find()) {
            String id = matcher.group(1);
            id = id.replaceAll("\\s+", "");

            return id;

        } else {
            return url;
        }
    }
}
