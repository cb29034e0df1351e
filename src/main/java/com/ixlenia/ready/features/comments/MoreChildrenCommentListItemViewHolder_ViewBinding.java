/*
 * Connects the two views of a MoreChildrenCommentListItemViewHolder to its fields by id, and
 * clears them again on unbind. A missing view, or a body view that is not a TextView, makes the
 * lookup throw with the field's name in the message.
 */
package com.ixlenia.ready.features.comments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class MoreChildrenCommentListItemViewHolder_ViewBinding implements Unbinder {
  private MoreChildrenCommentListItemViewHolder target;

  @UiThread
  public MoreChildrenCommentListItemViewHolder_ViewBinding(MoreChildrenCommentListItemViewHolder target,
      View source) {
    this.target = target;

    target.layoutContainer = Utils.findRequiredView(source, R.id.layout_comment_container, "field 'layoutContainer'");
    target.moreChildrenBodyTextView = Utils.findRequiredViewAsType(source, R.id.comment_more_children_body_textview, "field 'moreChildrenBodyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreChildrenCommentListItemViewHolder target = this.target;
    // Unbinding works only once; a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, holder code that touches these fields cannot run until a new binding sets them.
    target.layoutContainer = null;
    target.moreChildrenBodyTextView = null;
  }
}
