/*
 * Base activity for settings screens. It hosts a single fragment under a toolbar titled "Settings"
 * and keeps the app bar from scrolling.
 */
package com.ixlenia.ready.features.settings.screens;

import android.os.Bundle;

import com.ixlenia.ready.base.SingleFragmentActivityWithToolbar;
import com.ixlenia.utils.ViewUtils;

public abstract class SettingsActivity extends SingleFragmentActivityWithToolbar
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate because the app bar and toolbar it uses must already exist.
		ViewUtils.setScrollingEnabled(getAppBar(), getToolbar(), false);
	}

	@Override
	public String provideToolbarTitle()
	{
		return "Settings";
	}
}
