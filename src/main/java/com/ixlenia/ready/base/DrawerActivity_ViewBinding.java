/*
 * Binds the drawer layout and navigation view of a DrawerActivity on top of the base bindings.
 * unbind clears them before the base fields.
 */
package com.ixlenia.ready.base;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class DrawerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DrawerActivity target;

  public DrawerActivity_ViewBinding(DrawerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DrawerActivity_ViewBinding(DrawerActivity target, View source) {
    super(target, source);

    this.target = target;

    // Optional lookups return null when the id is absent, which is why DrawerActivity checks
    // drawerLayout for null before using it.
    target.drawerLayout = Utils.findOptionalViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findOptionalViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
  }

  @Override
  public void unbind() {
    DrawerActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.navigationView = null;

    super.unbind();
  }
}
