/*
 * A MaterialDialog button callback storing a MainActivity, which on each press calls a static
 * MainActivity method with that activity, the dialog and the pressed DialogAction.
 */
package com.ixlenia.ready.activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class _$$Lambda$MainActivity$nP2ZNoKGAgzHfgl17BmfKuOHkR4 implements MaterialDialog.SingleButtonCallback {
   private final MainActivity activity;

   public _$$Lambda$MainActivity$nP2ZNoKGAgzHfgl17BmfKuOHkR4(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
      MainActivity._lambda$nP2ZNoKGAgzHfgl17BmfKuOHkR4(this.activity, materialDialog, dialogAction);
   }
}
