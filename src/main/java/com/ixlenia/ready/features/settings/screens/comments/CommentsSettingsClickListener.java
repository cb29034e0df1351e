/*
 * Adapts a CommentsSettingsFragment to View.OnClickListener: every click is handed, together with
 * the clicked view, to the static _lambda$fMU6hN2CIl_8pL6_5AfVKYZPPKU method of the fragment's
 * class.
 */
package com.ixlenia.ready.features.settings.screens.comments;

import android.view.View;

public final class CommentsSettingsClickListener implements View.OnClickListener {
    private final CommentsSettingsFragment fragment;

    public CommentsSettingsClickListener(CommentsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CommentsSettingsFragment._lambda$fMU6hN2CIl_8pL6_5AfVKYZPPKU(this.fragment, view);
    }
}
