/*
 * Turns a click into a call to the static MainSettingsFragment.onSettingsItemClick6, passing along
 * the fragment and Context fixed at construction followed by the view that was clicked.
 */
package com.ixlenia.ready.features.settings.screens.main;

import android.content.Context;
import android.view.View;

public final class MainSettingsFragmentClickListener6 implements View.OnClickListener {
    private final MainSettingsFragment fragment;
    private final Context context;

    public MainSettingsFragmentClickListener6(MainSettingsFragment mainSettingsFragment, Context context) {
        this.fragment = mainSettingsFragment;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        MainSettingsFragment.onSettingsItemClick6(this.fragment, this.context, view);
    }
}
