/*
 * Gives callers access to a screen's Toolbar.
 */
package com.ixlenia.ready.view.interfaces;

import android.support.v7.widget.Toolbar;

public interface HasToolbar {
  Toolbar getToolbar();
}
