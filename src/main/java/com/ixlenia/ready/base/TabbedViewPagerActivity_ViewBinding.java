/*
 * Binds the tab layout and toolbar of a TabbedViewPagerActivity on top of the pager bindings from
 * ViewPagerActivity_ViewBinding, and nulls them on unbind.
 */
package com.ixlenia.ready.base;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class TabbedViewPagerActivity_ViewBinding extends ViewPagerActivity_ViewBinding {
  private TabbedViewPagerActivity target;

  public TabbedViewPagerActivity_ViewBinding(TabbedViewPagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TabbedViewPagerActivity_ViewBinding(TabbedViewPagerActivity target, View source) {
    // The superclass binds viewpager and coordinatorLayout first, so both are set before the tab
    // fields.
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    TabbedViewPagerActivity target = this.target;
    // Unbinding twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.toolbar = null;

    super.unbind();
  }
}
