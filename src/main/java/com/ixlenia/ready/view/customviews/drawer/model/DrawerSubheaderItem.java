/*
 * Carries only a title, set once. Its inherited id stays null unless setId is called.
 */
package com.ixlenia.ready.view.customviews.drawer.model;

/**
 * A section title row.
 */
public class DrawerSubheaderItem extends DrawerItem {
    private String title;

    public DrawerSubheaderItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
