/*
 * Binds the three views of an EditListItemViewHolder to their required ids in the constructor and
 * nulls them on unbind. Each lookup fails with the given field description if the layout lacks
 * that view.
 */
package com.ixlenia.ready.view.customviews.settings.editlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class EditListItemViewHolder_ViewBinding implements Unbinder {
  private EditListItemViewHolder target;

  public EditListItemViewHolder_ViewBinding(EditListItemViewHolder target, View source) {
    this.target = target;

    target.layoutTouchContainer = Utils.findRequiredView(source, R.id.layout_touch_container, "field 'layoutTouchContainer'");
    target.editListItemTextView = Utils.findRequiredViewAsType(source, R.id.edit_list_item_edittext, "field 'editListItemTextView'", TextView.class);
    target.editListItemCrossIconImageView = Utils.findRequiredViewAsType(source, R.id.edit_list_item_cross_icon_imageview, "field 'editListItemCrossIconImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    EditListItemViewHolder target = this.target;
    // Unbinding twice throws, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row views.
    target.layoutTouchContainer = null;
    target.editListItemTextView = null;
    target.editListItemCrossIconImageView = null;
  }
}
