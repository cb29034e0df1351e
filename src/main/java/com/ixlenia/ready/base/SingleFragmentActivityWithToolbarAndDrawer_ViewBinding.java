/*
 * Binds drawerLayout of a SingleFragmentActivityWithToolbarAndDrawer from R.id.drawer_layout after
 * the parent binding has done its own fields, and clears it again on unbind. The one-argument
 * constructor looks views up in the window's decor view.
 */
package com.ixlenia.ready.base;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class SingleFragmentActivityWithToolbarAndDrawer_ViewBinding extends SingleFragmentActivityWithToolbar_ViewBinding {
  private SingleFragmentActivityWithToolbarAndDrawer target;

  public SingleFragmentActivityWithToolbarAndDrawer_ViewBinding(
      SingleFragmentActivityWithToolbarAndDrawer target) {
    this(target, target.getWindow().getDecorView());
  }

  public SingleFragmentActivityWithToolbarAndDrawer_ViewBinding(
      SingleFragmentActivityWithToolbarAndDrawer target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the view is missing or is not a DrawerLayout, naming field 'drawerLayout' in the
    // message.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    SingleFragmentActivityWithToolbarAndDrawer target = this.target;
    // Target is nulled before the fields are cleared, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;

    super.unbind();
  }
}
