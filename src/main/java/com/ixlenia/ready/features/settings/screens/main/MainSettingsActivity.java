/*
 * Entry activity for the settings tree; createIntent builds the explicit intent that starts it,
 * and the base activity shows the MainSettingsFragment that createFragment returns.
 */
package com.ixlenia.ready.features.settings.screens.main;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ixlenia.ready.features.settings.screens.SettingsActivity;

public class MainSettingsActivity extends SettingsActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, MainSettingsActivity.class);
    }

    @Override
    public Fragment createFragment() {
        return new MainSettingsFragment();
    }
}
