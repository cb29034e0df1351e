/*
 * A MaterialDialog button callback that forwards the dialog and the pressed action, together with
 * the holder captured at construction, to the holder's static lambda$getDialogCallback$1.
 */
package com.ixlenia.ready.features.contributions;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class TextContributionOptionsDialogCallback
    implements MaterialDialog.SingleButtonCallback {
  private final TextContributionOptionsComponentViewHolder holder;

  public TextContributionOptionsDialogCallback(TextContributionOptionsComponentViewHolder holder) {
    this.holder = holder;
  }

  @Override public final void onClick(MaterialDialog dialog, DialogAction action) {
    TextContributionOptionsComponentViewHolder.lambda$getDialogCallback$1(holder, dialog, action);
  }
}
