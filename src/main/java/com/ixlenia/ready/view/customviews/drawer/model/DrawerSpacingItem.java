package com.ixlenia.ready.view.customviews.drawer.model;

/**
 * An empty row that pads the drawer list.
 */
public class DrawerSpacingItem extends DrawerItem {
}
