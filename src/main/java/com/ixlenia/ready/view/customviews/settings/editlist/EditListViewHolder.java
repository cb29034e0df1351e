/*
 * Row holder for a settings list: it binds the EditListView from its layout and forwards each
 * EditListObject to that view, so a recycled row is rebound in place.
 */
package com.ixlenia.ready.view.customviews.settings.editlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlenia.ready.R;

public class EditListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.editlistview)
    EditListView editListView;
    public EditListViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindData(EditListObject object) {
        editListView.bindData(object);
    }
}
