/*
 * Settings screen for the About page: the inherited SettingsActivity hosts the
 * AboutSettingsFragment returned here under an "About" toolbar title.
 */
package com.ixlenia.ready.features.settings.screens.about;

import android.support.v4.app.Fragment;

import com.ixlenia.ready.features.settings.screens.SettingsActivity;

public class AboutSettingsActivity extends SettingsActivity {

    @Override
    public Fragment createFragment() {
        return new AboutSettingsFragment();
    }

    @Override
    public String provideToolbarTitle() {
        return "About";
    }
}
