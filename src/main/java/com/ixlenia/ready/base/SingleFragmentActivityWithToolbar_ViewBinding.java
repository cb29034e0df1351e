/*
 * Binds the app bar and toolbar of a SingleFragmentActivityWithToolbar into its fields after the
 * base activity's bindings are in place, and clears them again on unbind.
 */
package com.ixlenia.ready.base;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class SingleFragmentActivityWithToolbar_ViewBinding extends BaseActivity_ViewBinding {
  private SingleFragmentActivityWithToolbar target;

  public SingleFragmentActivityWithToolbar_ViewBinding(SingleFragmentActivityWithToolbar target) {
    // With no source view given, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SingleFragmentActivityWithToolbar_ViewBinding(SingleFragmentActivityWithToolbar target,
      View source) {
    super(target, source);

    this.target = target;

    // Both lookups are required: if the layout lacks either id, binding throws and names the
    // field.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SingleFragmentActivityWithToolbar target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.toolbar = null;

    // These fields are cleared before the base class's, the reverse of the binding order.
    super.unbind();
  }
}
