/*
 * Supplies the title and subtitle text for a toolbar.
 */
package com.ixlenia.ready.view.interfaces;

public interface ToolbarTitleProvider {
  String provideToolbarTitle();
  String provideToolbarSubtitle();
}
