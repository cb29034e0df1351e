/*
 * Settings screen for post options, supplying a PostsSettingsFragment as content and "Posts" as
 * the toolbar title.
 */
package com.ixlenia.ready.features.settings.screens.posts;

import android.support.v4.app.Fragment;

import com.ixlenia.ready.features.settings.screens.SettingsActivity;

public class PostsSettingsActivity extends SettingsActivity
{
	@Override
	public Fragment createFragment()
	{
		return new PostsSettingsFragment();
	}

	@Override
	public String provideToolbarTitle()
	{
		return "Posts";
	}
}
