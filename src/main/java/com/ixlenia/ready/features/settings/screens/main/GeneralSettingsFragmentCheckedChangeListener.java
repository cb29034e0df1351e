/*
 * Adapts a compound button's checked-state callback into a call to a static handler on
 * GeneralSettingsFragment, adding the fragment and switch preference captured at construction so
 * the handler can tell which preference row changed.
 */
package com.ixlenia.ready.features.settings.screens.main;

import android.widget.CompoundButton;

import com.ixlenia.ready.view.customviews.settings.models.preferences.SwitchPreference;

public final class GeneralSettingsFragmentCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final GeneralSettingsFragment fragment;
    private final SwitchPreference preference;

    public GeneralSettingsFragmentCheckedChangeListener(GeneralSettingsFragment generalSettingsFragment, SwitchPreference switchPreference) {
        this.fragment = generalSettingsFragment;
        this.preference = switchPreference;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Arguments go in the order fragment, preference, button, new state; since the preference
        // is fixed per instance, each switch needs its own listener.
        GeneralSettingsFragment.onSwitchPreferenceCheckedChanged(this.fragment, this.preference, compoundButton, isChecked);
    }
}
