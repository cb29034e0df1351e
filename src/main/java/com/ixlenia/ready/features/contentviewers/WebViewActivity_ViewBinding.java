/*
 * Binds the activity's web view and toolbar on top of the base activity's bindings. Unbind clears
 * them in reverse order: this class's own fields first, then the base class's.
 */
package com.ixlenia.ready.features.contentviewers;

import android.view.View;

import butterknife.internal.Utils;

import com.ixlenia.ready.R;
import com.ixlenia.ready.base.BaseActivity_ViewBinding;
import com.ixlenia.ready.view.customviews.customtoolbar.CustomToolbar;

import im.delight.android.webview.AdvancedWebView;

public class WebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Without a given root view, the ids are looked up in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", AdvancedWebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.toolbar = null;

    // The base bindings are cleared last, after this target is nulled; a second unbind throws
    // before it gets here.
    super.unbind();
  }
}
