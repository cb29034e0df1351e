/*
 * Settings screen that supplies a new ViewCustomizationSettingsFragment as its content and the
 * fixed toolbar title "View Customization" to SettingsActivity.
 */
package com.ixlenia.ready.features.settings.screens.viewcustomization;

import android.support.v4.app.Fragment;

import com.ixlenia.ready.features.settings.screens.SettingsActivity;

public class ViewCustomizationSettingsActivity extends SettingsActivity {

    @Override
    public Fragment createFragment() {
        return new ViewCustomizationSettingsFragment();
    }

    @Override
    public String provideToolbarTitle() {
        return "View Customization";
    }
}
