/*
 * Binds the fragment's recycler view from its root view and clears the field on unbind, which
 * throws if it is called twice.
 */
package com.ixlenia.ready.features.debug.remotedebug;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class RemoteDebuggingFragment_ViewBinding implements Unbinder {
  private RemoteDebuggingFragment target;

  public RemoteDebuggingFragment_ViewBinding(RemoteDebuggingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds R.id.recyclerView and checks that it is a RecyclerView,
    // failing at bind time otherwise.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RemoteDebuggingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
