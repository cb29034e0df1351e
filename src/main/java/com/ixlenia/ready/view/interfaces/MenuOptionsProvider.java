/*
 * Supplies popup menu entries and receives the entry the user selects, returning a boolean result.
 */
package com.ixlenia.ready.view.interfaces;

import com.ixlenia.ready.view.customviews.materiallistpopupwindow.PopupMenuItem;

import java.util.List;

public interface MenuOptionsProvider {
  List<PopupMenuItem> provideMenuOptions();
  boolean onMenuItemSelected(PopupMenuItem item);
}
