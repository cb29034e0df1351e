/*
 * Settings screen that hands SettingsActivity a ThemeCustomizationSettingsFragment as its content
 * and a fixed "Theme Customization" toolbar title.
 */
package com.ixlenia.ready.features.settings.screens.themecustomization;

import android.support.v4.app.Fragment;

import com.ixlenia.ready.features.settings.screens.SettingsActivity;

public class ThemeCustomizationSettingsActivity extends SettingsActivity {

    @Override
    public Fragment createFragment() {
        // A new fragment is created on each call.
        return new ThemeCustomizationSettingsFragment();
    }

    @Override
    public String provideToolbarTitle() {
        return "Theme Customization";
    }
}
