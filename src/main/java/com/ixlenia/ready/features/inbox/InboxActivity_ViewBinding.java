/*
 * Butter Knife binding for InboxActivity: after the parent binding runs, it looks up the floating
 * action button in the given view, which defaults to the window's decor view. The lookup is
 * optional, so a missing view leaves the field null instead of failing. unbind clears the field
 * and can run once; a second call throws.
 */
package com.ixlenia.ready.features.inbox;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.internal.Utils;

import com.ixlenia.ready.R;
import com.ixlenia.ready.base.TabbedViewPagerActivity_ViewBinding;

public class InboxActivity_ViewBinding extends TabbedViewPagerActivity_ViewBinding {
  private InboxActivity target;

  @UiThread
  public InboxActivity_ViewBinding(InboxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InboxActivity_ViewBinding(InboxActivity target, View source) {
    super(target, source);

    this.target = target;

    target.floatingActionButton = Utils.findOptionalViewAsType(source, R.id.floating_action_button, "field 'floatingActionButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    InboxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.floatingActionButton = null;

    super.unbind();
  }
}
