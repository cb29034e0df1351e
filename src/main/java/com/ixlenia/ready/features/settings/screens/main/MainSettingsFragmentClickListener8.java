/*
 * Forwards a click to the static MainSettingsFragment.onSettingsItemClick8, handing over the
 * fragment and Context held since construction plus the clicked view; the Context is fixed here
 * rather than fetched when the click arrives.
 */
package com.ixlenia.ready.features.settings.screens.main;

import android.content.Context;
import android.view.View;

public final class MainSettingsFragmentClickListener8 implements View.OnClickListener {
    private final MainSettingsFragment fragment;
    private final Context context;

    public MainSettingsFragmentClickListener8(MainSettingsFragment mainSettingsFragment, Context context) {
        this.fragment = mainSettingsFragment;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        MainSettingsFragment.onSettingsItemClick8(this.fragment, this.context, view);
    }
}
