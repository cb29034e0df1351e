/*
 * Lists user subreddit relationship categories; getValue lower-cases each name, e.g. "moderator".
 */
package com.ixlenia.ready.model.reddit;

public enum UserSubredditsPaginatorWhereValues {
    SUBSCRIBER, CONTRIBUTOR, MODERATOR;

    public String getValue(){
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
