/*
 * Bridges a MaterialDialog button press to a static handler on GeneralSettingsFragment. A long
 * value fixed when the listener is built travels with the dialog and the pressed action, so the
 * handler receives it without storing it elsewhere.
 */
package com.ixlenia.ready.features.settings.screens.main;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class GeneralSettingsFragmentDialogButtonListener implements MaterialDialog.SingleButtonCallback {
    private final GeneralSettingsFragment fragment;
    private final long value;

    public GeneralSettingsFragmentDialogButtonListener(GeneralSettingsFragment generalSettingsFragment, long value) {
        this.fragment = generalSettingsFragment;
        this.value = value;
    }

    @Override
    public final void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        // The stored value and fragment come first, then the dialog and action exactly as
        // MaterialDialog reported them.
        GeneralSettingsFragment.onDialogButtonClicked(this.fragment, this.value, materialDialog, dialogAction);
    }
}
