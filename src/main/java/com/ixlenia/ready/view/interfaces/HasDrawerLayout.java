/*
 * Gives callers access to a screen's DrawerLayout.
 */
package com.ixlenia.ready.view.interfaces;

import android.support.v4.widget.DrawerLayout;

public interface HasDrawerLayout {
  DrawerLayout getDrawerLayout();
}
