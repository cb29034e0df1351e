/*
 * Holds the single text view of a subheader row and shows the item's title in it. No other state
 * is kept or reset between binds.
 */
package com.ixlenia.ready.view.customviews.drawer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlenia.ready.R;
import com.ixlenia.ready.view.customviews.drawer.model.DrawerSubheaderItem;

public class DrawerSubheaderItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.drawer_subheader_textview)
    TextView drawerSubheaderTextView;

    public DrawerSubheaderItemViewHolder(View v) {
        super(v);
        // The view must contain drawer_subheader_textview, or binding fails here.
        ButterKnife.bind(this, v);
    }

    public void bindData(DrawerSubheaderItem drawerItemGroup) {
        drawerSubheaderTextView.setText(drawerItemGroup.getTitle());
    }
}
