/*
 * Hosts the link-handling settings screen; the base settings activity gets its content from
 * createFragment and its toolbar text from provideToolbarTitle.
 */
package com.ixlenia.ready.features.settings.screens.linkhandling;

import android.support.v4.app.Fragment;

import com.ixlenia.ready.features.settings.screens.SettingsActivity;

public class LinkHandlingSettingsActivity extends SettingsActivity {
    @Override
    public Fragment createFragment() {
        return new LinkHandlingSettingsFragment();
    }

    @Override
    public String provideToolbarTitle() {
        return "Link Handling";
    }
}
