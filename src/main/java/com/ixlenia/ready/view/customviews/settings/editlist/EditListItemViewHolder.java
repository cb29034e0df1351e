/*
 * Holds one edit-list row: it binds the touch container, text and cross icon views, widens the
 * cross icon's tap region, and shows the item string in the text view.
 */
package com.ixlenia.ready.view.customviews.settings.editlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlenia.ready.R;
import com.ixlenia.touchdelegatemanager.TouchDelegateManager;

public class EditListItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.layout_touch_container) View layoutTouchContainer;
    @BindView(R.id.edit_list_item_edittext) public TextView editListItemTextView;
    @BindView(R.id.edit_list_item_cross_icon_imageview) ImageView editListItemCrossIconImageView;

    public EditListItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Widens the small cross icon's tap region through TouchDelegateManager so that it is
        // easier to hit.
        TouchDelegateManager.expandTouchArea(editListItemCrossIconImageView, 4.0F);
    }

    public void bindData(String item) {
        editListItemTextView.setText(item);
    }
}
