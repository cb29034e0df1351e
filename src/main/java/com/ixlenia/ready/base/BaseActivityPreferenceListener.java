/*
 * Shared-preference change listener that forwards each change, with the preferences object and the
 * changed key, to onPreferenceChanged on the BaseActivity given at construction.
 */
package com.ixlenia.ready.base;

import android.content.SharedPreferences;

public final class BaseActivityPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public BaseActivityPreferenceListener(BaseActivity activity) {
        this.activity = activity;
    }

    private final BaseActivity activity;

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        activity.onPreferenceChanged(sharedPreferences, key);
    }

}
