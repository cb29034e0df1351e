/*
 * Passes each checked-state change of a compound button to
 * PrefetchSettingsFragment.setPrefetchWifiOnly, which receives the stored context, the button and
 * the new state.
 */
package com.ixlenia.ready.features.settings.screens.prefetch;

import android.content.Context;
import android.widget.CompoundButton;

public final class PrefetchWifiOnlyListener
        implements CompoundButton.OnCheckedChangeListener {
    private final Context context;

    public PrefetchWifiOnlyListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PrefetchSettingsFragment.setPrefetchWifiOnly(context, compoundButton, isChecked);
    }
}
