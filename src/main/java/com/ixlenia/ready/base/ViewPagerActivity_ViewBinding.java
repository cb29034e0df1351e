/*
 * Binds the ViewPager and coordinator layout of a ViewPagerActivity after
 * BaseActivity_ViewBinding's fields, and clears them before the base ones on unbind.
 */
package com.ixlenia.ready.base;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class ViewPagerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ViewPagerActivity target;

  public ViewPagerActivity_ViewBinding(ViewPagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ViewPagerActivity_ViewBinding(ViewPagerActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups are required, so any layout a subclass returns from getContentLayoutId must
    // hold viewpager and coordinator_layout ids.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    ViewPagerActivity target = this.target;
    // Once target is nulled, a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.coordinatorLayout = null;

    super.unbind();
  }
}
