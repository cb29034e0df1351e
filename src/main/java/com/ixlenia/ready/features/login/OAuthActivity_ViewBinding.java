/*
 * Binds the toolbar and web view fields of an OAuthActivity to views found by id, failing through
 * Utils.findRequiredViewAsType if either view is absent, and clears them again in unbind.
 */
package com.ixlenia.ready.features.login;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import com.ixlenia.ready.R;
import com.ixlenia.ready.base.BaseActivity_ViewBinding;

import im.delight.android.webview.AdvancedWebView;

public class OAuthActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OAuthActivity target;

  public OAuthActivity_ViewBinding(OAuthActivity target) {
    // Without an explicit source view, lookups run against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OAuthActivity_ViewBinding(OAuthActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", AdvancedWebView.class);
  }

  @Override
  public void unbind() {
    OAuthActivity t = this.target;
    // unbind may run only once; a second call throws because target has already been set to null.
    if (t == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    t.toolbar = null;
    t.webview = null;

    super.unbind();
  }
}
