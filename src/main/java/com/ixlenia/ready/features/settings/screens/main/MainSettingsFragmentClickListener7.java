/*
 * Routes a view click to the static MainSettingsFragment.onSettingsItemClick7 together with the
 * fragment and Context captured when this listener was built and the clicked view itself.
 */
package com.ixlenia.ready.features.settings.screens.main;

import android.content.Context;
import android.view.View;

public final class MainSettingsFragmentClickListener7 implements View.OnClickListener {
    private final MainSettingsFragment fragment;
    private final Context context;

    public MainSettingsFragmentClickListener7(MainSettingsFragment mainSettingsFragment, Context context) {
        this.fragment = mainSettingsFragment;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        MainSettingsFragment.onSettingsItemClick7(this.fragment, this.context, view);
    }
}
