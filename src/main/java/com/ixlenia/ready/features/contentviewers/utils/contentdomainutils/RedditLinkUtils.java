/*
 * Recognizes reddit.com and redd.it links and classifies them by what RedditUtils can parse out of
 * them.
 */
package com.ixlenia.ready.features.contentviewers.utils.contentdomainutils;

import com.ixlenia.ready.utils.RedditUtils;

public class RedditLinkUtils {
    public static boolean isRedditUrl(String url) {
        if (url == null) {
            return false;
        }

        if (url.contains("reddit.com")) {
            return true;
        }

        if (url.contains("redd.it")) {
            return true;
        }

        return false;
    }

    public static boolean isRedditPostUrl(String url) {
        if (!isRedditUrl(url)) {
            return false;
        }

        if (RedditUtils.getSubredditFromUrl(url) == null) {
            return false;
        }

        // True only when RedditUtils found a subreddit but neither a post id nor a comment id.
        return      RedditUtils.getPostIdFromUrl(url) == null
                &&  RedditUtils.getCommentIdFromUrl(url) == null;
    }

    public static boolean isRedditUserUrl(String url) {
        if (!isRedditUrl(url)) {
            return false;
        }

        // Any link from which RedditUtils extracts a username counts, whatever its other path
        // parts are.
        return RedditUtils.getUsernameFromUrl(url) != null;
    }
}
