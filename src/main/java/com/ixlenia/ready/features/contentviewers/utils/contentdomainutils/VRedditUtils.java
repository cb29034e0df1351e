/*
 * Recognizes v.redd.it links, extracts the video id from the first path segment, and builds two
 * fixed-suffix stream URLs from that id.
 */
package com.ixlenia.ready.features.contentviewers.utils.contentdomainutils;

import com.ixlenia.utils.StringUtils;

public class VRedditUtils {
    public static String unwrapUrl(String url) { return url; }

    public static boolean isVRedditUrl(String url) {
        if (url == null) {
            return false;
        }

        return url.contains("v.redd.it");
    }

    /**
     * a V Reddit URL is only truly valid if it has an ID
     */
    public static boolean hasVRedditId(String url) {
        if (!isVRedditUrl(url)) {
            return false;
        }

        //Parse ID
        String[] split = url.split("v.redd.it/");
        if (split.length >= 2) {
            // The result is whatever StringUtils.hasSpecialChars reports for everything after
            // "v.redd.it/", including any later path; nothing after the host gives false.
            return StringUtils.hasSpecialChars(split[1]);
        }

        return false;
    }

    public static String getVRedditId(String url) {
        if (!isVRedditUrl(url)) {
            return null;
        }

        String id = null;

        String[] split = url.split("v.redd.it/");
        if (split.length >= 2) {
            id = split[1].split("/")[0];
        }

        return id;
    }

    public static String getDashVideoUrl(String vRedditId) {
        return "https://v.redd.it/" + vRedditId + "/DASH_4_8_M";
    }

    public static String getLowBitrateUrl(String vRedditId) {
        return "https://v.redd.it/" + vRedditId + "/DASH_600_K";
    }
}
