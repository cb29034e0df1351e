/*
 * Holds the views of the drawer header row and fills the image, title and subtitle from a
 * DrawerHeaderItem.
 */
package com.ixlenia.ready.view.customviews.drawer;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlenia.ready.R;
import com.ixlenia.ready.view.customviews.drawer.model.DrawerHeaderItem;
import com.ixlenia.utils.StringUtils;
import com.ixlenia.utils.ViewUtils;

public class DrawerHeaderItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.layout_container)
    View layoutContainer;
    @BindView(R.id.layout_touch_container)
    View layoutTouchContainer;
    @BindView(R.id.drawer_header_imageview)
    ImageView drawerHeaderImageView;
    @BindView(R.id.drawer_header_title)
    public TextView drawerHeaderTitleTextView;
    @BindView(R.id.drawer_header_subtitle)
    TextView drawerHeaderSubtitleTextView;

    public DrawerHeaderItemViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }

    public void bindData(DrawerHeaderItem drawerHeaderItem) {
        Context context = drawerHeaderImageView.getContext();
        // Image id 0 means no image. The call is then skipped, and the view keeps whatever
        // drawable it already has, from the layout or from an earlier bind.
        if (drawerHeaderItem.getHeaderImageId() != 0) {
            drawerHeaderImageView.setImageDrawable(ContextCompat.getDrawable(context, drawerHeaderItem.getHeaderImageId()));
        }
        // The title is set as given with no empty check, and its visibility is never changed here,
        // unlike the subtitle's.
        drawerHeaderTitleTextView.setText(drawerHeaderItem.getTitle());

        // The text is set even when empty. The subtitle is then set to GONE when
        // StringUtils.isEmpty reports it empty.
        drawerHeaderSubtitleTextView.setText(drawerHeaderItem.getSubtitle());
        ViewUtils.setVisibleOrGone(drawerHeaderSubtitleTextView, !StringUtils.isEmpty(drawerHeaderItem.getSubtitle()));
    }
}
