/*
 * Holds the views of a filterable drawer row and fills them from a DrawerFilterableItem. The icon
 * logic matches the basic row, with 0 meaning no icon and Integer.MAX_VALUE meaning no color. The
 * row background is then picked from the selection state, the item's own color, or transparent.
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
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.view.customviews.drawer.model.DrawerFilterableItem;

public class DrawerFilterableItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.layout_container)
    public View layoutContainer;
    @BindView(R.id.layout_touch_container)
    public View layoutTouchContainer;
    @BindView(R.id.drawer_subitem_handle_container)
    public View dragHandleContainer;
    @BindView(R.id.drawer_subitem_textview)
    TextView textView;
    @BindView(R.id.drawer_subitem_imageview)
    public ImageView iconImageView;

    public DrawerFilterableItemViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }

    public void bindData(DrawerFilterableItem drawerItem) {
        Context context = layoutContainer.getContext();

        textView.setText(drawerItem.getTitle());

        // There are three cases: an icon resource, tinted when a color is set; no icon but a
        // color, shown as a tinted circle; or neither, in which case the icon view is GONE.
        if (drawerItem.getIcon() != 0) {
            iconImageView.setVisibility(View.VISIBLE);
            iconImageView.setImageDrawable(ContextCompat.getDrawable(context, drawerItem.getIcon()));
            if (drawerItem.getColor() != Integer.MAX_VALUE) {
                iconImageView.setColorFilter(drawerItem.getColor());
            } else {
                iconImageView.clearColorFilter();
            }
        } else if (drawerItem.getColor() != Integer.MAX_VALUE) {
            iconImageView.setVisibility(View.VISIBLE);
            iconImageView.setImageDrawable(context.getDrawable(R.drawable.circle));
            iconImageView.setColorFilter(drawerItem.getColor());
        } else {
            iconImageView.setVisibility(View.GONE);
        }

        // Selection wins over the item's background, so a selected row always takes the theme's
        // selected color. Otherwise a MAX_VALUE background falls back to transparent, which also
        // resets a recycled holder that was selected before.
        if (drawerItem.isSelected()) {
            layoutContainer.setBackgroundColor(ReadyThemeManager.getDrawerSelectedBackgroundColor());
        } else {
            layoutContainer.setBackgroundColor(drawerItem.getBackgroundColor() != Integer.MAX_VALUE ? drawerItem.getBackgroundColor() : ContextCompat.getColor(context, R.color.transparent));
        }
    }
}
