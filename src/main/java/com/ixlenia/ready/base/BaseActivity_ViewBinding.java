/*
 * Fills three background and tint views of a BaseActivity from a root view and clears them again
 * in unbind. Subclass bindings call this constructor first and this unbind last.
 */
package com.ixlenia.ready.base;

import android.view.View;

import butterknife.Unbinder;

import com.ixlenia.ready.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // Plain findViewById is used, so any of these fields is null when the layout lacks the id.
    // Callers such as DrawerActivity check for that.
    target.toolbarAndStatusBarBackgroundView = source.findViewById(R.id.toolbar_and_statusbar_background_view);
    target.toolbarCircularRevealView = source.findViewById(R.id.toolbar_circular_reveal_view);
    target.fakeStatusBarTint = source.findViewById(R.id.fake_status_bar_dark_tint);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarAndStatusBarBackgroundView = null;
    target.toolbarCircularRevealView = null;
    target.fakeStatusBarTint = null;
  }
}
