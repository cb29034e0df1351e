/*
 * Lets a screen supply the colors for its status bar and toolbar.
 */
package com.ixlenia.ready.view.interfaces;

public interface AndroidViewColorProvider {
  int provideStatusBarColor();
  int provideToolbarColor();
}
