/*
 * Rewrites Reddit's rendered markdown HTML for display, and pulls subreddit names, post ids,
 * comment ids and usernames out of Reddit URLs by plain string matching and splitting.
 * formatMarkdownHtml chains the HTML helpers in a fixed order. Most URL parsers first pass the URL
 * through normalizeRedditHost so that mobile links match the same patterns. OAuth scope lists and
 * a list of subreddit names are exposed as public constant arrays.
 */
package com.ixlenia.ready.utils;

import com.ixlenia.utils.LinkUtils;
import com.ixlenia.utils.StringUtils;

public class RedditUtils {

    public static final String[] oauthScopesMin = new String[]{"identity", "edit", "flair", "history", "modconfig", "modflair", "modlog", "modposts", "modwiki", "mysubreddits", "privatemessages", "read", "report", "save", "submit", "subscribe", "vote", "wikiedit", "wikiread"};
    /**
     * Holds every scope in oauthScopesMin plus account, modcontributors, modothers, creddits and
     * livemanage: 24 scopes against 19.
     */
    public static final String[] oauthScopesFull = new String[]{"account", "identity", "edit", "flair", "history", "modconfig", "modflair", "modlog", "modposts", "modwiki", "modcontributors", "modothers", "mysubreddits", "privatemessages", "read", "report", "save", "submit", "subscribe", "vote", "wikiedit", "wikiread", "creddits", "livemanage"};

    public static final String[] defaultSubreddits = new String[]{"announcements", "Art", "AskReddit", "askscience", "aww", "blog", "books", "creepy", "dataisbeautiful", "DIY", "Documentaries", "EarthPorn", "explainlikeimfive", "food", "funny", "Futurology", "gadgets", "gaming", "GetMotivated", "gifs", "history", "IAmA", "InternetIsBeautiful", "Jokes", "LifeProTips", "listentothis", "mildlyinteresting", "movies", "Music", "news", "nosleep", "nottheonion", "OldSchoolCool", "personalfinance", "philosophy", "photoshopbattles", "pics", "science", "ShowerThoughts", "space", "sports", "television", "tifu", "todayilearned", "TwoXChromosomes", "UpliftingNews", "writingprompts", "videos", "worldnews"};

    public static String formatMarkdownHtml(String html) {
        if (html == null) {
            return html;
        }

        // Unescaping comes first because the later steps look for literal tags such as <a href and
        // <li><p>, which would not match in entity-escaped text.
        html = LinkUtils.unescapeHtml(html);
        html = absoluteRedditLinks(html);
        // Fix list item markdown by removing the <p> tag contained within most <li> tags
        html = unwrapListItems(html);
        html = stripMarkdownWrapper(html);
        // Turn spoiler spans into links
        html = html
                .replace("<span class=\"md-spoiler-text\">", "<a title=\"")
                .replace("</span>", "\" href=\"" + "Spoiler Text" + "\">Spoiler Text</a>");


        return html;
    }

    public static String absoluteRedditLinks(String input) {
        if (input == null) {
            return input;
        }
        return input
                .replace("<a href=\"/r/", "<a href=\"" + "https://reddit.com" + "/r/")
                .replace("<a href=\"/u/", "<a href=\"" + "https://reddit.com" + "/user/");
    }

    public static String unwrapListItems(String input) {
        if (input == null) {
            return input;
        }

        return input.replaceAll("<li><p>", "<li>").replaceAll("</p></li>", "</li>");
    }

    public static String stripMarkdownWrapper(String s) {
        if (s == null) {
            return s;
        }
        // The prefix and the suffix are removed independently, so text carrying only one of them
        // still loses it.
        if (s.startsWith("<!-- SC_OFF --><div class=\"md\">")) {
            s = s.substring("<!-- SC_OFF --><div class=\"md\">".length(), s.length());
        }
        if (s.endsWith(" </div><!-- SC_ON -->")) {
            s = s.substring(0, s.length() - " </div><!-- SC_ON -->".length());
        }
        return s;
    }

    public static String getSubredditFromUrl(String url) {
        if (url == null) {
            return null;
        }

        url = normalizeRedditHost(url);

        if (url.contains("reddit.com/r/")) {
            return url.split("reddit.com/r/")[1].split("/")[0];
        }

        return null;
    }

    public static String getPostIdFromUrl(String url) {
        if (url == null) {
            return null;
        }

        url = normalizeRedditHost(url);

        if (url.contains("reddit.com") && url.contains("/comments/")) {
            return url.split("/comments/")[1].split("/")[0];
        } else if (url.contains("redd.it/")) {
            return url.split("redd.it/")[1].replace("/", "");
        }

        return null;
    }

    public static boolean isUserUrl(String url) {
        if (url == null) {
            return false;
        }

        return url.contains("reddit.com/user/") || url.contains("reddit.com/u/");
    }

    public static String getUsernameFromUrl(String url) {
        if (url == null) {
            return null;
        }

        url = normalizeRedditHost(url);

        if (isUserUrl(url)) {
            if (url.contains("/user/")) {
                // Everything after the marker is returned, so "reddit.com/user/bob/" yields
                // "bob/".
                return url.split("/user/")[1];
            } else if (url.contains("/u/")) {
                return url.split("/u/")[1];
            }
        }

        return null;
    }

    public static String getCommentIdFromUrl(String url) {
        if (url == null) {
            return null;
        }

        url = normalizeRedditHost(url);

        if (url == null) {
            return null;
        }

        // The comment id is the third path part after comments/
        if (url.contains("reddit.com") && url.contains("/comments/")) {
            // For "reddit.com/r/pics/comments/abc/title/def" the split gives abc, title and def,
            // so def is the comment id. A blank candidate or one longer than seven characters is
            // rejected.
            String[] splitUrl = url.split("/comments/")[1].split("/");

            if (splitUrl.length >= 3) {
                String idCandidate = splitUrl[2];
                if (!StringUtils.isBlank(idCandidate) && idCandidate.length() <= 7) {
                    return idCandidate;
                }
            }
        }

        return null;
    }

    public static String getIdWithoutKind(String id){
        if(id.contains("_")){
            // "t3_abc" becomes "abc"; an id without an underscore is returned unchanged.
            id = id.split("_")[1];
        }
        return id;
    }

    public static boolean isValidSubredditName(String subredditName) {
        // The name is trimmed first, so leading or trailing spaces are not treated as inner
        // spaces.
        subredditName = subredditName.trim();
        // Can't contain spaces or symbols
        if (subredditName.contains(" ") || StringUtils.hasSpecialChars(subredditName)) {
            return false;
        }

        return true;
    }

    private static String normalizeRedditHost(String url) {
        if (url == null) {
            return null;
        }

        // Maps the mobile host to reddit.com so that the contains checks in the parsers also match
        // mobile links.
        if (url.contains("m.reddit.com")) {
            return url.replace("m.reddit.com", "reddit.com");
        }

        return url;
    }
}
