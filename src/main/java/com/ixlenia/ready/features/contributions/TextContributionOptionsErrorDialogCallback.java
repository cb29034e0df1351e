/*
 * A MaterialDialog button callback bound to one MarkdownToHtmlException, which it forwards with
 * the dialog and the pressed action to the holder's static lambda$null$2.
 */
package com.ixlenia.ready.features.contributions;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixlenia.model.MarkdownToHtmlException;

public final class TextContributionOptionsErrorDialogCallback
    implements MaterialDialog.SingleButtonCallback {
  /**
   * The exception is fixed at construction and passed on with every button press.
   */
  private final MarkdownToHtmlException exception;

  public TextContributionOptionsErrorDialogCallback(MarkdownToHtmlException exception) {
    this.exception = exception;
  }

  @Override public final void onClick(MaterialDialog dialog, DialogAction action) {
    TextContributionOptionsComponentViewHolder.lambda$null$2(exception, dialog, action);
  }
}
