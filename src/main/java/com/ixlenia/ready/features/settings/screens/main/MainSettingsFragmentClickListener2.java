/*
 * Forwards a click to the static MainSettingsFragment.onSettingsItemClick2, handing it the
 * fragment and Context captured at construction together with the clicked view, so the handler
 * needs no stored state of its own.
 */
package com.ixlenia.ready.features.settings.screens.main;

import android.content.Context;
import android.view.View;

public final class MainSettingsFragmentClickListener2 implements View.OnClickListener {
    private final MainSettingsFragment fragment;
    private final Context context;

    public MainSettingsFragmentClickListener2(MainSettingsFragment mainSettingsFragment, Context context) {
        this.fragment = mainSettingsFragment;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        MainSettingsFragment.onSettingsItemClick2(this.fragment, this.context, view);
    }
}
