/*
 * Finds the edit list widget's header, recycler view, collapsed summary, text input, add icon and
 * add-item container in a root view and stores them in the widget's fields. unbind nulls each of
 * those fields and clears target, so a second unbind throws.
 */
package com.ixlenia.ready.view.customviews.settings.editlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class EditListView_ViewBinding implements Unbinder {
  private EditListView target;

  /**
   * Uses the widget itself as the root, for when its own children hold the bound views.
   */
  public EditListView_ViewBinding(EditListView target) {
    this(target, target);
  }

  public EditListView_ViewBinding(EditListView target, View source) {
    this.target = target;

    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.preference_edit_list_header_textview, "field 'headerTextView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.preference_edit_list_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.collapsedSummaryTextView = Utils.findRequiredViewAsType(source, R.id.preference_edit_list_collapsed_summary_textview, "field 'collapsedSummaryTextView'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.preference_edit_list_edittext, "field 'editText'", EditText.class);
    target.addIconImageView = Utils.findRequiredViewAsType(source, R.id.preference_edit_list_add_icon_imageview, "field 'addIconImageView'", ImageView.class);
    // Bound as a plain View, so unlike the fields above no type check is made for the container.
    target.addItemContainer = Utils.findRequiredView(source, R.id.preference_edit_list_add_item_container, "field 'addItemContainer'");
  }

  @Override
  public void unbind() {
    EditListView target = this.target;
    // target was already cleared, so this unbind is a repeat and is refused rather than writing
    // nulls into a widget that may be rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
    target.recyclerView = null;
    target.collapsedSummaryTextView = null;
    target.editText = null;
    target.addIconImageView = null;
    target.addItemContainer = null;
  }
}
