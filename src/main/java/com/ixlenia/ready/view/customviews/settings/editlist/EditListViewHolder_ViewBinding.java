/*
 * Binds the holder's edit list view from a given root view through ButterKnife and clears it again
 * on unbind.
 */
package com.ixlenia.ready.view.customviews.settings.editlist;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class EditListViewHolder_ViewBinding implements Unbinder {
  private EditListViewHolder target;

  public EditListViewHolder_ViewBinding(EditListViewHolder target, View source) {
    this.target = target;

    // Throws if the root has no view with this id or that view is not an EditListView.
    target.editListView = Utils.findRequiredViewAsType(source, R.id.editlistview, "field 'editListView'", EditListView.class);
  }

  @Override
  public void unbind() {
    EditListViewHolder target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editListView = null;
  }
}
