/*
 * Converts a view click into a call to the static MainSettingsFragment.onSettingsItemClick3,
 * passing the fragment and Context held since construction and then the view that received the
 * click.
 */
package com.ixlenia.ready.features.settings.screens.main;

import android.content.Context;
import android.view.View;

public final class MainSettingsFragmentClickListener3 implements View.OnClickListener {
    private final MainSettingsFragment fragment;
    private final Context context;

    public MainSettingsFragmentClickListener3(MainSettingsFragment mainSettingsFragment, Context context) {
        this.fragment = mainSettingsFragment;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        MainSettingsFragment.onSettingsItemClick3(this.fragment, this.context, view);
    }
}
