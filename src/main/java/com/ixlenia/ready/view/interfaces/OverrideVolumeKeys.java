/*
 * Pairs a check for each volume key with the action to run for it.
 */
package com.ixlenia.ready.view.interfaces;

public interface OverrideVolumeKeys {
  boolean shouldOverrideVolumeUp();
  boolean shouldOverrideVolumeDown();
  void volumeUpAction();
  void volumeDownAction();
}
