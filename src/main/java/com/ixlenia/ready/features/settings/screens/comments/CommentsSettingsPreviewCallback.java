/*
 * Adapts a CommentsSettingsFragment$2 instance to a MaterialDialog button callback: each button
 * press passes that instance, the dialog and the pressed DialogAction to a static method on
 * CommentsSettingsFragment$2.
 */
package com.ixlenia.ready.features.settings.screens.comments;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class CommentsSettingsPreviewCallback implements MaterialDialog.SingleButtonCallback {
    private final CommentsSettingsFragment$2 callback;

    public CommentsSettingsPreviewCallback(CommentsSettingsFragment$2 c) {
        this.callback = c;
    }

    @Override
    public final void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        CommentsSettingsFragment$2._lambda$4BnTl__5fA6e9GcS1HqlvymxZDA(this.callback, materialDialog, dialogAction);
    }
}
