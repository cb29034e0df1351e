/*
 * Forwards view clicks to a static handler on GeneralSettingsFragment along with the fragment
 * captured at construction; the clicked view is passed on, so one handler can serve several views.
 */
package com.ixlenia.ready.features.settings.screens.main;

import android.view.View;

public final class GeneralSettingsFragmentClickListener implements View.OnClickListener {
    private final GeneralSettingsFragment fragment;

    public GeneralSettingsFragmentClickListener(GeneralSettingsFragment generalSettingsFragment) {
        this.fragment = generalSettingsFragment;
    }

    @Override
    public final void onClick(View view) {
        GeneralSettingsFragment.onViewClicked(this.fragment, view);
    }
}
