/*
 * A dismiss listener storing a MainActivity$6 instance and a string; on dismissal it passes both,
 * plus the dialog, to a static MainActivity$6 method.
 */
package com.ixlenia.ready.activity;

import android.content.DialogInterface;

public final class _$$Lambda$MainActivity$6$qfYfYd3k_OoRes8UDQ4io3VLiXA implements DialogInterface.OnDismissListener {
   private final MainActivity$6 parent;
   /**
    * Captured once when the listener is built, so later dismissals see the same value.
    */
   private final String text;

   public _$$Lambda$MainActivity$6$qfYfYd3k_OoRes8UDQ4io3VLiXA(MainActivity$6 parent, String text) {
      this.parent = parent;
      this.text = text;
   }

   @Override
   public final void onDismiss(DialogInterface dialogInterface) {
      MainActivity$6._lambda$qfYfYd3k_OoRes8UDQ4io3VLiXA(this.parent, this.text, dialogInterface);
   }
}
