/*
 * Callback run on a back press; it offers no way to decline it.
 */
package com.ixlenia.ready.view.interfaces;

public interface OnBackPressedListener {
  public void onBackPressed();
}
