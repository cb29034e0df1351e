/*
 * A boolean check on whether to take over the back press, plus the action to run.
 */
package com.ixlenia.ready.view.interfaces;

public interface OverrideBackPressed {
  public boolean shouldOverrideOnBackPressed();
  public void onBackPressed();
}
