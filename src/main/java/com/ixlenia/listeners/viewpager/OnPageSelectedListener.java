/*
 * Page-change listener base that stubs both scroll callbacks, so subclasses implement only
 * onPageSelected.
 */
package com.ixlenia.listeners.viewpager;

import android.support.v4.view.ViewPager;

public abstract class OnPageSelectedListener implements ViewPager.OnPageChangeListener
{
	@Override
	public void onPageScrollStateChanged(int state) { }
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
}
