/*
 * Lists the user-curated filter packs: the SettingsActivity base hosts the
 * UserCuratedFiltersSettingsFragment from createFragment under the constant toolbar title "User
 * Curated Filter Packs".
 */
package com.ixlenia.ready.features.settings.screens.filters;

import android.support.v4.app.Fragment;

import com.ixlenia.ready.features.settings.screens.SettingsActivity;

public class UserCuratedFiltersSettingsActivity extends SettingsActivity {
    @Override
    public Fragment createFragment() {
        return new UserCuratedFiltersSettingsFragment();
    }

    @Override
    public String provideToolbarTitle() {
        return "User Curated Filter Packs";
    }
}
