/*
 * Gives callers access to a screen's ViewPager.
 */
package com.ixlenia.ready.view.interfaces;

import android.support.v4.view.ViewPager;

public interface HasViewPager {
  ViewPager getViewPager();
}
