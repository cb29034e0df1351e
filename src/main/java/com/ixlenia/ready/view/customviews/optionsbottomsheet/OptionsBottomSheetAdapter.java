/*
 * Binds the BottomSheetOption items held by GenericAdapter to inflated rows. Each OptionViewHolder
 * caches the row's icon, title and subtitle views. The click listener is set once per holder at
 * creation and reads the holder's current adapter position on each tap, so a recycled holder
 * reports the option it shows now. Each bind resets the tint and the subtitle visibility, so
 * nothing carries over from the option the row showed before.
 */
package com.ixlenia.ready.view.customviews.optionsbottomsheet;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlenia.ready.R;
import com.ixlenia.ready.base.GenericAdapter;
import com.ixlenia.utils.ViewUtils;

/**
 * The rows of an options bottom sheet. A tap reports the option and its position to the item
 * listener.
 */
public class OptionsBottomSheetAdapter extends GenericAdapter<BottomSheetOption, OptionsBottomSheetAdapter.OptionViewHolder> {
    /**
     * This is read on each tap rather than at creation, so it can be set after rows exist. While
     * it is null, taps are ignored.
     */
    private ItemListener itemListener;

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final OptionViewHolder holder = new OptionViewHolder(ViewUtils.inflateWithParent(R.layout.layout_options_bottom_sheet_item, parent));
        holder.itemView.setOnClickListener(v -> {
            // The position is NO_POSITION while the holder has no current adapter position, for
            // example during a pending removal. Such taps are dropped rather than reported with a
            // stale index.
            int position = holder.getAdapterPosition();
            if (itemListener != null && position != RecyclerView.NO_POSITION) {
                itemListener.onItemClicked(getDataItem(position), position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        BottomSheetOption option = getDataItem(position);
        holder.iconImageView.setImageDrawable(option.getIcon());
        // A colorRes of 0 means no tint. The filter is cleared explicitly because a recycled
        // ImageView keeps the filter from the option it showed before.
        if (option.getColorRes() != 0) {
            holder.iconImageView.setColorFilter(ContextCompat.getColor(holder.itemView.getContext(), option.getColorRes()));
        } else {
            holder.iconImageView.clearColorFilter();
        }
        holder.titleTextView.setText(option.getTitle());
        holder.subtitleTextView.setText(option.getSubtitle());
        // Visibility depends only on whether the subtitle is null, so an empty string still counts
        // as present.
        ViewUtils.setVisibleOrGone(holder.subtitleTextView, option.getSubtitle() != null);
    }

    public interface ItemListener {
        void onItemClicked(BottomSheetOption option, int position);
    }

    static class OptionViewHolder extends RecyclerView.ViewHolder {
        final ImageView iconImageView;
        final TextView titleTextView;
        final TextView subtitleTextView;

        OptionViewHolder(View itemView) {
            super(itemView);
            iconImageView = itemView.findViewById(R.id.options_bottom_sheet_item_icon_imageview);
            titleTextView = itemView.findViewById(R.id.options_bottom_sheet_item_title_textview);
            subtitleTextView = itemView.findViewById(R.id.options_bottom_sheet_item_subtitle_textview);
        }
    }
}
