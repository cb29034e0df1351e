/*
 * Binds PopupMenuItem values to rows inflated from layout_menu_item for the popup list, using a
 * view holder. A row is inflated only when no recycled view is passed in, and its child views are
 * looked up once and stored in the row's tag. Each bind sets the title, subtitle, icon and submenu
 * indicator from the item at the given position.
 */
package com.ixlenia.ready.view.customviews.materiallistpopupwindow;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlenia.ready.R;
import com.ixlenia.utils.ViewUtils;

import java.util.List;

public class PopupMenuItemArrayAdapter extends ArrayAdapter<PopupMenuItem> {

    /**
     * Kept for loading icon drawables through ContextCompat.
     */
    private Context context;

    public PopupMenuItemArrayAdapter(Context context, int resource, List<PopupMenuItem> objects) {
        super(context, resource, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PopupMenuItem item = getItem(position);
        ViewHolder viewHolder;

        if (convertView == null) {
            // Inflated against the parent for its layout params but not attached, since the list
            // attaches the rows itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_menu_item, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.menu_item_textview);
            viewHolder.subtitleTextView = (TextView) convertView.findViewById(R.id.menu_item_subtitle_textview);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.menu_item_imageview);
            viewHolder.submenuIndicatorImageView = (ImageView) convertView.findViewById(R.id.menu_item_submenu_indicator_imageview);

            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder in the tag.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (item != null) {
            viewHolder.textView.setText(item.getString());

            ViewUtils.setCharSequenceOrHide(viewHolder.subtitleTextView, item.getSubtitle());

            // A nonzero id loads the icon; 0 hides the image and clears the drawable, so a
            // recycled row does not keep the previous item's icon.
            if (item.getIcon() != 0) {
                viewHolder.imageView.setVisibility(View.VISIBLE);
                viewHolder.imageView.setImageDrawable(ContextCompat.getDrawable(context, item.getIcon()));
            } else {
                viewHolder.imageView.setVisibility(View.GONE);
                viewHolder.imageView.setImageDrawable(null);
            }
        }

        ViewUtils.setVisibleOrGone(viewHolder.submenuIndicatorImageView, item.isSubmenu());
        return convertView;
    }

    /**
     * Caches the child views of one row, so findViewById runs only when the row is inflated.
     */
    private class ViewHolder {
        TextView textView;
        TextView subtitleTextView;
        ImageView imageView;
        ImageView submenuIndicatorImageView;
    }
}
