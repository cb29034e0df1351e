package com.ixlenia.ready.view.customviews.drawer.model;

/**
 * A row of the drawer list. The id names the row (e.g. "subreddit_sub_item_" plus a name).
 */
public abstract class DrawerItem {
    protected String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
