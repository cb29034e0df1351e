/*
 * Binds the holder's container view from the item layout and clears it again on unbind, which may
 * run only once per binding.
 */
package com.ixlenia.ready.features.comments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class EmptySpaceViewHolder_ViewBinding implements Unbinder {
  private EmptySpaceViewHolder target;

  @UiThread
  public EmptySpaceViewHolder_ViewBinding(EmptySpaceViewHolder target, View source) {
    // Kept so unbind knows which holder to clear; nulling it there marks the binding as spent.
    this.target = target;

    // findRequiredView throws when the layout has no R.id.layout_container, so a wrong layout
    // fails at bind time.
    target.layoutContainer = Utils.findRequiredView(source, R.id.layout_container, "field 'layoutContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptySpaceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContainer = null;
  }
}
