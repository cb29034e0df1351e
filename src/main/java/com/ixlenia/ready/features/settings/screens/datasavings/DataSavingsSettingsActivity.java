/*
 * Data-savings settings screen: the SettingsActivity base hosts the DataSavingsSettingsFragment
 * returned by createFragment and shows the constant toolbar title "Data Options".
 */
package com.ixlenia.ready.features.settings.screens.datasavings;

import android.support.v4.app.Fragment;

import com.ixlenia.ready.features.settings.screens.SettingsActivity;

public class DataSavingsSettingsActivity extends SettingsActivity {
    @Override
    public Fragment createFragment() {
        return new DataSavingsSettingsFragment();
    }

    @Override
    public String provideToolbarTitle() {
        return "Data Options";
    }
}
