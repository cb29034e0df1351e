/*
 * Holds the data for the drawer's image header row: an image id, a title, a subtitle and a click
 * listener. All four are fixed at construction and are read back through getters.
 */
package com.ixlenia.ready.view.customviews.drawer.model;

import android.view.View;

/**
 * The image header row. A header image id of 0 means no image.
 */
public class DrawerHeaderItem extends DrawerItem {
    private int headerImageId;
    private String title;
    private String subtitle;
    /**
     * This can be null; the class keeps whatever listener is passed in.
     */
    private View.OnClickListener clickListener;

    public DrawerHeaderItem(int headerImageId, String title, String subtitle, View.OnClickListener clickListener) {
        this.headerImageId = headerImageId;
        this.title = title;
        this.subtitle = subtitle;
        this.clickListener = clickListener;
    }

    public int getHeaderImageId() {
        return headerImageId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }
}
