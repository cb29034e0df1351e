/*
 * Recognizes reddituploads.com links and gives extensionless ones a .jpg suffix.
 */
package com.ixlenia.ready.features.contentviewers.utils.contentdomainutils;

public class RedditUploadsUtils {
    public static String unwrapUrl(String url) { return url; }

    public static boolean isRedditUploadsUrl(String url) {
        if (url == null) {
            return false;
        }

        return url.contains("reddituploads.com");
    }

    public static boolean isJpgOrPngUrl(String url) {
        if (url == null) {
            return false;
        }

        return      url.endsWith(".jpg")
                ||  url.endsWith(".png");
    }

    public static boolean hasNoExtension(String url) {
        if (url == null) {
            return false;
        }

        return url.substring(url.length() - 5, url.length()).contains(".") == false;
    }

    public static String toJpgUrl(String url) {
        if (url == null) {
            return url;
        }

        return url + ".jpg";
    }
}
