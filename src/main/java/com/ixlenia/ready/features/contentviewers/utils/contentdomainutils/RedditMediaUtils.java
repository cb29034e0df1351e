/*
 * Recognizes redditmedia.com links and sorts them into preview images on i.redditmedia.com and GIF
 * or MP4 files on g.redditmedia.com, using substrings of the whole URL including its query.
 */
package com.ixlenia.ready.features.contentviewers.utils.contentdomainutils;

public class RedditMediaUtils {
    public static String unwrapUrl(String url) { return url; }

    public static boolean isRedditMediaUrl(String url) {
        if (url == null) {
            return false;
        }

        return url.contains("redditmedia.com");
    }

    public static boolean isRedditMediaLink(String url) {
        if (!isRedditMediaUrl(url)) {
            return false;
        }

        if (isPreviewImageUrl(url)) {
            return true;

        } else if (isGifUrl(url)) {
            return true;

        } else if (isMp4Url(url)) {
            return true;
        }

        return false;
    }

    public static boolean isPreviewImageUrl(String url) {
        if (url == null) {
            return false;
        }

        // Either .png or .jpg anywhere in the link, or an fm=jpg or fm=png format parameter,
        // qualifies.
        return url.contains("i.redditmedia.com")
                && (url.contains(".png") || url.contains(".jpg") || url.contains("fm=jpg") || url.contains("fm=png"));
    }

    public static boolean isMp4Url(String url) {
        if (url == null) {
            return false;
        }

        return url.contains("g.redditmedia.com")
                && url.contains("fm=mp4");
    }

    public static boolean isGifUrl(String url) {
        if (url == null) {
            return false;
        }

        // MP4 is checked first, so a link carrying both ".gif" and "fm=mp4", e.g.
        // ".../x.gif?fm=mp4", counts only as MP4.
        if (isMp4Url(url)) {
            return false;
        }

        return url.contains("g.redditmedia.com")
                && url.contains(".gif");
    }
}
