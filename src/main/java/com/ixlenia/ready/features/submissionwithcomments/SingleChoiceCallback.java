/*
 * Sends a single-choice pick in a MaterialDialog to a static SubmissionWithCommentsFragment
 * handler, with the fragment captured at construction.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

public final class SingleChoiceCallback implements MaterialDialog.ListCallbackSingleChoice {
    private final SubmissionWithCommentsFragment arg$1;

    public SingleChoiceCallback(SubmissionWithCommentsFragment fragment) {
        this.arg$1 = fragment;
    }

    public boolean onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
        // The handler's boolean goes back to MaterialDialog unchanged; in that library, returning
        // true lets the newly picked item stay selected.
        return SubmissionWithCommentsFragment._lambda$yeBFfnvHhfhqxmB28UtWStQ4gI4(this.arg$1, materialDialog, view, i, charSequence);
    }
}
