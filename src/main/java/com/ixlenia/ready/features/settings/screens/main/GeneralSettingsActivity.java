/*
 * Hosts the general settings screen, giving the base settings activity a GeneralSettingsFragment
 * and the toolbar title General.
 */
package com.ixlenia.ready.features.settings.screens.main;

import android.support.v4.app.Fragment;

import com.ixlenia.ready.features.settings.screens.SettingsActivity;

public class GeneralSettingsActivity extends SettingsActivity {
    @Override
    public Fragment createFragment() {
        return new GeneralSettingsFragment();
    }

    @Override
    public String provideToolbarTitle() {
        return "General";
    }
}
