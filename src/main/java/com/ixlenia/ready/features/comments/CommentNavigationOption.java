/*
 * Comment navigation choices, each carrying a display label that toString returns and fromString
 * matches.
 */
package com.ixlenia.ready.features.comments;

public enum CommentNavigationOption {

    THREAD("Thread"),
    ORIGINAL_POSTER("Original Poster");

    private String name;

    CommentNavigationOption(String name) {
        this.name = name;
    }

    /**
     * Matching is by label and ignores case, so "original poster" gives ORIGINAL_POSTER. Null, an
     * unknown label, or the constant name ORIGINAL_POSTER falls back to THREAD.
     */
    public static CommentNavigationOption fromString(String commentNavigationOptionString) {
        for (CommentNavigationOption commentNavigationOption : CommentNavigationOption.values()) {
            if (commentNavigationOption.toString().equalsIgnoreCase(commentNavigationOptionString)) {
                return commentNavigationOption;
            }
        }
        return THREAD; //default option
    }

    @Override
    public String toString() {
        return name;
    }
}
