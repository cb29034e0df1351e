package com.ixlenia.ready.view.customviews.drawer.model;

import android.view.View;

/**
 * A row with an icon and a title. An icon of 0 means none; a color of Integer.MAX_VALUE means no
 * tint.
 */
public class DrawerBasicItem extends DrawerItem {
    private String title;
    private int icon;
    private int color;
    private View.OnClickListener clickListener;

    public DrawerBasicItem(String title, int icon, int color, View.OnClickListener clickListener) {
        this.title = title;
        this.icon = icon;
        this.color = color;
        this.clickListener = clickListener;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public int getColor() {
        return color;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }
}
