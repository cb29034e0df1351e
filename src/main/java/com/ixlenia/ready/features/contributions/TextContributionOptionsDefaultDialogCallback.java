/*
 * A MaterialDialog button callback that forwards the dialog and the pressed action to the holder's
 * static lambda$getDefaultDialogCallback$0.
 */
package com.ixlenia.ready.features.contributions;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class TextContributionOptionsDefaultDialogCallback
    implements MaterialDialog.SingleButtonCallback {

  /**
   * It holds no state, so one shared instance can serve every dialog, and the private constructor
   * stops other instances being made.
   */
  public static final TextContributionOptionsDefaultDialogCallback INSTANCE =
      new TextContributionOptionsDefaultDialogCallback();

  private TextContributionOptionsDefaultDialogCallback() {
  }

  @Override public final void onClick(MaterialDialog dialog, DialogAction action) {
    TextContributionOptionsComponentViewHolder.lambda$getDefaultDialogCallback$0(dialog,
        action);
  }
}
