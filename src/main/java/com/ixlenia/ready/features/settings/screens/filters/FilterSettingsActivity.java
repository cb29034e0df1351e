package com.ixlenia.ready.features.settings.screens.filters;

import android.support.v4.app.Fragment;

import com.ixlenia.ready.features.settings.screens.SettingsActivity;

public class FilterSettingsActivity extends SettingsActivity {
    @Override
    public Fragment createFragment() {
        return new FilterSettingsFragment();
    }

    @Override
    public String provideToolbarTitle() {
        return "Filters";
    }
}
