/*
 * Gives callers access to a screen's RecyclerView.
 */
package com.ixlenia.ready.view.interfaces;

import android.support.v7.widget.RecyclerView;

public interface HasRecyclerView {
  RecyclerView getRecyclerView();
}
