/*
 * Gives callers access to a screen's CoordinatorLayout.
 */
package com.ixlenia.ready.view.interfaces;

import android.support.design.widget.CoordinatorLayout;

public interface HasCoordinatorLayout {
  CoordinatorLayout getCoordinatorLayout();
}
