package com.ixlenia.ready.view.customviews.floatingsearch;

/**
 * An entry that a FloatingSearch can offer for its query.
 */
public class SearchResult {
    private final String title;

    public SearchResult(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
