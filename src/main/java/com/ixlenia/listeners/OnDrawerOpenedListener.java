/*
 * Drawer listener base that stubs the slide, closed and state-change callbacks, so subclasses
 * implement only onDrawerOpened.
 */
package com.ixlenia.listeners;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

public abstract class OnDrawerOpenedListener implements DrawerLayout.DrawerListener
{
	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) { }

	@Override public void onDrawerClosed(View drawerView) { }

	@Override public void onDrawerStateChanged(int newState) { }
}
