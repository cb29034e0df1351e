/*
 * Binds a ToolbarFragment's app bar, collapsing toolbar layout and toolbar from the fragment's
 * inflated view, and clears all three on unbind.
 */
package com.ixlenia.ready.base;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;

/**
 * Implements Unbinder directly, so unbind ends after clearing its own fields, with no superclass
 * call.
 */
public class ToolbarFragment_ViewBinding implements Unbinder {
  private ToolbarFragment target;

  public ToolbarFragment_ViewBinding(ToolbarFragment target, View source) {
    this.target = target;

    // app_bar_layout and toolbar are required, so binding throws if either is missing.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    // Optional: a layout may keep its toolbar straight in the app bar.
    target.collapsingToolbarLayout = Utils.findOptionalViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ToolbarFragment target = this.target;
    // ToolbarFragment.onDestroyView drops its unbinder after one call, so it never reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
  }
}
