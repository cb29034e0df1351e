/*
 * Holds one subreddit's prefetch settings: how many pages to fetch, which kinds of content
 * (images, gifs/videos, comments) to include, and whether the rule is enabled, plus a flag used
 * only by the list row. The view holder reads and changes these fields directly as the user edits
 * the row, so every setter changes the same object the adapter's list holds.
 */
package com.ixlenia.ready.features.prefetch;

import com.ixlenia.ready.view.customviews.settings.models.preferences.PreferenceItem;

public class PrefetchInstruction implements PreferenceItem {
    private String subredditName;
    /**
     * The defaults are one page, images and gifs/videos on, comments off and enabled. The
     * five-argument constructor sets every setting except enabled, which stays true.
     */
    private int pages = 1;
    private boolean images = true;
    private boolean gifsVideos = true;
    private boolean comments = false;
    private boolean enabled = true;
    /**
     * Transient, so Java serialization skips it. It only records whether the row's settings panel
     * is open, so a row bound again restores that state.
     */
    private transient boolean expanded = false;

    public PrefetchInstruction(String subredditName) {
        this.subredditName = subredditName;
    }

    public PrefetchInstruction(String subredditName, int pages, boolean images, boolean gifsVideos, boolean comments) {
        this.subredditName = subredditName;
        this.pages = pages;
        this.images = images;
        this.gifsVideos = gifsVideos;
        this.comments = comments;
    }

    public String getSubredditName() {
        return subredditName;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setImages(boolean images) {
        this.images = images;
    }

    public int getPages() {
        return pages;
    }

    public void setGifsVideos(boolean gifsVideos) {
        this.gifsVideos = gifsVideos;
    }

    public void setComments(boolean comments) {
        this.comments = comments;
    }

    public boolean isImages() {
        return images;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isGifsVideos() {
        return gifsVideos;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isComments() {
        return comments;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
