/*
 * Shows the open-source library list in a toolbar screen. createFragment passes AboutLibraries
 * every field of the generated R.string class, where that library looks up its library
 * definitions, and takes its support-library fragment; onCreate then applies the theme's accent
 * colour to the activity title after the base setup.
 */
package com.ixlenia.ready.features.settings.screens.about;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixlenia.ready.R;
import com.ixlenia.ready.base.SingleFragmentActivityWithToolbar;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.utils.HackyUtils;
import com.mikepenz.aboutlibraries.LibsBuilder;

public class OpenSourceLibrariesActivity extends SingleFragmentActivityWithToolbar {
    @Override
    public Fragment createFragment() {
        return new LibsBuilder()
                .withFields(R.string.class.getFields())
                .supportFragment();
    }

    @Override
    public String provideToolbarTitle() {
        return "Libraries";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        HackyUtils.setActivityTitle(this, ReadyThemeManager.getAccentColor());
    }
}
