/*
 * Recognizes Giphy links by host substring and turns GIF links and page links into MP4 links.
 * normalizeGiphyUrl only trims a query that follows ".gif", and toMp4Url returns null when it
 * finds nothing to change.
 */
package com.ixlenia.ready.features.contentviewers.utils.contentdomainutils;

import com.ixlenia.utils.SafeUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class GiphyUtils {
    /**
     * Any host added to this shared set is also accepted by isGiphyUrl.
     */
    public static final Set<String> giphyHosts = new HashSet<>();
    static {
        giphyHosts.add("giphy.com");
    }

    public static String normalizeGiphyUrl(String url) {
        if (url == null) {
            return url;
        }

        return stripGifQuery(url);
    }

    public static boolean isGiphyUrl(String url) {
        if (url == null) return false;

        for (String host : giphyHosts) {
            if (url.contains(host)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isGifUrl(String url) {
        return      url.endsWith(".gif");
    }

    public static boolean isMp4Url(String url) {
        return url.endsWith(".mp4");
    }

    public static String stripGifQuery(String url) {
        if (url.contains(".gif?")) {
            // Pattern.quote makes the dot literal; "x.gif?w=1" becomes "x.gif".
            url = url.split(Pattern.quote(".gif?"))[0] + ".gif";
        }

        return url;
    }

    public static String toMp4Url(String giphyUrl) {
        String mp4Url = giphyUrl;
        if (!giphyUrl.endsWith(".gif")) {
            if (giphyUrl.contains("-")) {
                String[] split = giphyUrl.split("-");
                mp4Url = "https://media.giphy.com/media/" + split[split.length - 1] + "/giphy.mp4";
            }
        }

        if (mp4Url.endsWith(".gif")) {
            // E.g. ".../media/abc123/source.gif" becomes ".../media/abc123/giphy.mp4".
            mp4Url = mp4Url.replace("/source", "/giphy");
            mp4Url = mp4Url.replace(".gif", ".mp4");
        }

        // Nothing to convert when the url is unchanged
        return SafeUtils.equalsOrBothBlank(giphyUrl, mp4Url) ? null : mp4Url;
    }
}
