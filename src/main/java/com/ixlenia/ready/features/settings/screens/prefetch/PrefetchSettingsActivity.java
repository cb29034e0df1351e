/*
 * Shows the prefetch settings screen by handing the settings host a PrefetchSettingsFragment and a
 * fixed "Prefetching" toolbar title.
 */
package com.ixlenia.ready.features.settings.screens.prefetch;

import android.support.v4.app.Fragment;

import com.ixlenia.ready.features.settings.screens.SettingsActivity;

/**
 * The settings hub's "Prefetching" screen.
 */
public class PrefetchSettingsActivity extends SettingsActivity {
    @Override
    public Fragment createFragment() {
        return new PrefetchSettingsFragment();
    }

    @Override
    public String provideToolbarTitle() {
        return "Prefetching";
    }
}
