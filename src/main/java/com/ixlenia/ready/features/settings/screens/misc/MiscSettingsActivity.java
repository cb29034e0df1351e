/*
 * Settings screen whose content is a MiscSettingsFragment, supplied to the shared settings
 * activity base.
 */
package com.ixlenia.ready.features.settings.screens.misc;

import android.support.v4.app.Fragment;

import com.ixlenia.ready.features.settings.screens.SettingsActivity;

public class MiscSettingsActivity extends SettingsActivity
{
	@Override
	public Fragment createFragment()
	{
		return new MiscSettingsFragment();
	}
}
