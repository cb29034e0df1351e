/*
 * Hosts one user-curated filter pack screen: newIntent stores the subreddit name under an extra
 * key, and createFragment reads it back to build UserCuratedFilterFragment.
 */
package com.ixlenia.ready.features.settings.screens.filters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ixlenia.ready.features.settings.screens.SettingsActivity;

public class UserCuratedFilterActivity extends SettingsActivity {
    public static Intent newIntent(Context context, String subreddit) {
        Intent intent = new Intent(context, UserCuratedFilterActivity.class);
        intent.putExtra("bundle_key_subreddit_name", subreddit);
        return intent;
    }

    @Override
    protected void setupContent() {
        super.setupContent();
    }

    @Override
    public Fragment createFragment() {
        // getStringExtra yields null when the intent lacks the extra, so starting this activity
        // without newIntent gives the fragment a null name.
        return UserCuratedFilterFragment.newInstance(getIntent().getStringExtra("bundle_key_subreddit_name"));
    }
}
