/*
 * Settings screen for comment options: the inherited SettingsActivity hosts the
 * CommentsSettingsFragment returned here under a "Comments" toolbar title.
 */
package com.ixlenia.ready.features.settings.screens.comments;

import android.support.v4.app.Fragment;

import com.ixlenia.ready.features.settings.screens.SettingsActivity;

public class CommentsSettingsActivity extends SettingsActivity {

    @Override
    public Fragment createFragment() {
        return new CommentsSettingsFragment();
    }

    @Override
    public String provideToolbarTitle() {
        return "Comments";
    }
}
