/*
 * Lets the prefetch times list take its entries from a 24-hour radial time picker. Tapping the
 * edit bar opens the picker as a child dialog of the fragment. A picked time reaches
 * addPrefetchTime, which stores it as text in the list's data and asks the fragment's adapter to
 * redraw that list.
 */
package com.ixlenia.ready.features.settings.screens.prefetch;

import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.ixlenia.ready.view.customviews.settings.editlist.EditListItemViewHolder;
import com.ixlenia.ready.view.customviews.settings.editlist.EditListObject;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The prefetch times list takes its entries from the radial time picker instead of typed text.
 */
class PrefetchSettingsFragment$4 implements EditListObject.OverideListener {
    final PrefetchSettingsFragment fragment;

    final EditListObject editListObject;

    PrefetchSettingsFragment$4(PrefetchSettingsFragment fragment, EditListObject editListObject) {
        this.fragment = fragment;
        this.editListObject = editListObject;
    }

    /**
     * Adds the picked time as "HH:mm" (24 hour) and redraws the list.
     */
    static void addPrefetchTime(PrefetchSettingsFragment$4 listener, EditListObject editListObject, RadialTimePickerDialogFragment dialog, int hourOfDay, int minute) {
        // The data is copied into a HashSet, so picking a time already in the list adds nothing,
        // and the stored set has no fixed order.
        Set<String> times = new HashSet<>(editListObject.getData());
        // Locale.US keeps the digits ASCII; for example, hour 7 and minute 5 become "07:05".
        times.add(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
        editListObject.setData(times);
        listener.fragment.getPreferenceAdapter().notifyItemChanged(editListObject);
    }

    @Override
    public void onEditListItemOnBindListener(EditListItemViewHolder editListItemViewHolder, String item) {
    }

    @Override
    public void onEditBarClicked() {
        // The picker is forced to 24-hour mode so its hour matches the HH:mm text, and the child
        // fragment manager ties the dialog to this fragment.
        new RadialTimePickerDialogFragment()
                .setOnTimeSetListener(new PrefetchTimeSetListener(this, editListObject))
                .setForced24hFormat()
                .show(fragment.getChildFragmentManager(), "prefetch_time_picker");
    }
}
