package com.ixlenia.ready.view.customviews.drawer.model;

import android.view.View;

/**
 * A subreddit, multireddit or user row, the rows that the drawer's filter text narrows. Its id
 * starts as "subreddit_sub_item_" plus the title (the drawer sets other ids for multireddits and
 * users). An icon of 0 means none; a color or background of Integer.MAX_VALUE means none.
 */
public class DrawerFilterableItem extends DrawerItem {
    private String title;
    private int icon;
    private int color;
    private int backgroundColor = Integer.MAX_VALUE;
    private boolean selected;
    private View.OnClickListener clickListener;

    public DrawerFilterableItem(String title, int icon, int color) {
        this(title, icon, color, null);
    }

    public DrawerFilterableItem(String title, int icon, int color, View.OnClickListener clickListener) {
        this.title = title;
        this.icon = icon;
        this.color = color;
        this.clickListener = clickListener;
        this.id = "subreddit_sub_item_" + title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public int getColor() {
        return color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
