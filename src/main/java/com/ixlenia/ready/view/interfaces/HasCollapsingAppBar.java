/*
 * For screens with a collapsing app bar; adds the app bar and its layout to the toolbar access.
 */
package com.ixlenia.ready.view.interfaces;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;

public interface HasCollapsingAppBar extends HasToolbar {
  AppBarLayout getAppBar();
  CollapsingToolbarLayout getCollapsingToolbarLayout();
}
