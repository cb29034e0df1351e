/*
 * A CafeBar callback that, on a click, calls a static MainActivity$3 method with the parent it was
 * built with and the clicked bar.
 */
package com.ixlenia.ready.activity;

import com.danimahardhika.cafebar.CafeBar;
import com.danimahardhika.cafebar.CafeBarCallback;

public final class _$$Lambda$MainActivity$3$o30MDfPD_vZ0Br1mQF1PTfbnzt4 implements CafeBarCallback {
   /**
    * Fixed at construction, and passed unchanged into every forwarded click.
    */
   private final MainActivity$3 parent;

   public _$$Lambda$MainActivity$3$o30MDfPD_vZ0Br1mQF1PTfbnzt4(MainActivity$3 parent) {
      this.parent = parent;
   }

   @Override
   public final void OnClick(CafeBar bar) {
      MainActivity$3._lambda$o30MDfPD_vZ0Br1mQF1PTfbnzt4(this.parent, bar);
   }
}
