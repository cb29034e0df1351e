/*
 * Adapts the radial time picker's time-set callback to PrefetchSettingsFragment$4.addPrefetchTime.
 * It carries the listener and the EditListObject it was built with, so the static handler receives
 * both along with the dialog and the picked time.
 */
package com.ixlenia.ready.features.settings.screens.prefetch;

import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.ixlenia.ready.view.customviews.settings.editlist.EditListObject;

public final class PrefetchTimeSetListener
        implements RadialTimePickerDialogFragment.OnTimeSetListener {
    private final EditListObject editListObject;

    private final PrefetchSettingsFragment$4 anonymousListener;

    public PrefetchTimeSetListener(PrefetchSettingsFragment$4 anonymousListener,
                                   EditListObject editListObject) {
        this.anonymousListener = anonymousListener;
        this.editListObject = editListObject;
    }

    /**
     * Passes the dialog, hourOfDay and minute through unchanged; whatever is done with the chosen
     * time happens in addPrefetchTime.
     */
    @Override
    public final void onTimeSet(RadialTimePickerDialogFragment radialTimePickerDialogFragment,
                                int hourOfDay,
                                int minute) {
        PrefetchSettingsFragment$4.addPrefetchTime(
                anonymousListener,
                editListObject,
                radialTimePickerDialogFragment,
                hourOfDay,
                minute);
    }
}
