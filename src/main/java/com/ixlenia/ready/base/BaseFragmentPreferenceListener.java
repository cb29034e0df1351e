/*
 * Shared-preference change listener that forwards each change, with the preferences object and the
 * changed key, to onPreferenceChanged on the BaseFragment given at construction.
 */
package com.ixlenia.ready.base;

import android.content.SharedPreferences;

public final class BaseFragmentPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public BaseFragmentPreferenceListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    private final BaseFragment fragment;

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        fragment.onPreferenceChanged(sharedPreferences, key);
    }

}
