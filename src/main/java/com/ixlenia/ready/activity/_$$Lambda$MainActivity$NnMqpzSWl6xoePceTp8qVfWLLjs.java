/*
 * A click listener that stores a MainActivity and a raw List, and sends each click to a static
 * MainActivity method with both and the clicked view.
 */
package com.ixlenia.ready.activity;

import android.view.View;

import java.util.List;

public final class _$$Lambda$MainActivity$NnMqpzSWl6xoePceTp8qVfWLLjs implements View.OnClickListener {
   private final MainActivity activity;
   private final List list;

   public _$$Lambda$MainActivity$NnMqpzSWl6xoePceTp8qVfWLLjs(MainActivity activity, List list) {
      this.activity = activity;
      this.list = list;
   }

   @Override
   public final void onClick(View view) {
      MainActivity._lambda$NnMqpzSWl6xoePceTp8qVfWLLjs(this.activity, this.list, view);
   }
}
