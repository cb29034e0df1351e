/*
 * Holds the views of a basic drawer row and fills them from a DrawerBasicItem. The icon view shows
 * one of three states, chosen from the item's icon resource id and color, where 0 means no icon
 * and Integer.MAX_VALUE means no color.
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
import com.ixlenia.ready.view.customviews.drawer.model.DrawerBasicItem;

public class DrawerBasicItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.layout_container)
    View layoutContainer;
    @BindView(R.id.layout_touch_container)
    View layoutTouchContainer;
    @BindView(R.id.drawer_basic_item_textview)
    TextView textView;
    @BindView(R.id.drawer_basic_item_imageview)
    ImageView iconImageView;

    public DrawerBasicItemViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }

    public void bindData(DrawerBasicItem drawerItem) {
        Context context = layoutContainer.getContext();

        textView.setText(drawerItem.getTitle());

        // Icon id 0 is treated as no icon. With a color set, a circle drawable tinted with it is
        // shown instead, and with neither the icon view is set to GONE so it takes no space.
        if (drawerItem.getIcon() != 0) {
            iconImageView.setVisibility(View.VISIBLE);
            iconImageView.setImageDrawable(ContextCompat.getDrawable(context, drawerItem.getIcon()));
            if (drawerItem.getColor() != Integer.MAX_VALUE) {
                iconImageView.setColorFilter(drawerItem.getColor());
            } else {
                // Clearing is needed because a recycled holder may still carry the tint of an
                // earlier item.
                iconImageView.clearColorFilter();
            }
        } else if (drawerItem.getColor() != Integer.MAX_VALUE) {
            iconImageView.setVisibility(View.VISIBLE);
            iconImageView.setImageDrawable(context.getDrawable(R.drawable.circle));
            iconImageView.setColorFilter(drawerItem.getColor());
        } else {
            iconImageView.setVisibility(View.GONE);
        }
    }
}
