/*
 * Looks up the app bar, collapsing toolbar, toolbar and coordinator views of an AppBarActivity
 * inside a root view and assigns them to its fields, after the base binding has filled the fields
 * declared on BaseActivity. unbind reverses this order: it nulls these four fields first and then
 * lets the base class clear its own.
 */
package com.ixlenia.ready.base;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class AppBarActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AppBarActivity target;

  /**
   * Binds against the window's decor view, so the activity's layout must already be set when this
   * runs.
   */
  public AppBarActivity_ViewBinding(AppBarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppBarActivity_ViewBinding(AppBarActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes it throw, naming the
    // field in the message.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    AppBarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.coordinatorLayout = null;

    super.unbind();
  }
}
