/*
 * View holder for one changelog row. ButterKnife fills the text view and two icon views at
 * construction. bindItem then sets the text, and the item's Type chooses an icon drawable, the
 * circle's tint colour and the icon's vertical padding. Each case sets both top and bottom
 * padding, so a recycled row that last showed another type keeps no stale padding.
 */
package com.ixlenia.ready.features.changelog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlenia.ready.R;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.ViewUtils;

public class ChangelogItemViewHolder extends RecyclerView.ViewHolder {

    //region Views
    @BindView(R.id.title_textview)
    TextView descriptionTextView;
    @BindView(R.id.icon_imageview)
    ImageView iconImageView;
    @BindView(R.id.icon_circle_imageivew)
    ImageView iconCircleImageView;
    //endregion

    public ChangelogItemViewHolder(View itemView) {
        super(itemView);
        // Must follow super so itemView exists. It assigns the @BindView fields that bindItem
        // relies on.
        ButterKnife.bind(this, itemView);
    }

    public void bindItem(ChangelogItem item) {
        // Any bound view's context serves for the drawable and colour lookups below.
        Context context = descriptionTextView.getContext();
        descriptionTextView.setText(item.getText());
        // ChangelogItem falls back to parseType, which ends in MISC, so getType is not null here.
        switch (item.getType()) {
            case ADDED:
                // ADDED: plus icon on a blue circle, with zero top and bottom padding.
                ViewUtils.setPaddingTop(iconImageView, AndroidUtils.dpToPx(0.0));
                ViewUtils.setPaddingBottom(iconImageView, AndroidUtils.dpToPx(0.0));
                iconImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_add_white_24dp));
                // The tint goes on the circle view, not on the icon, so the icon drawable keeps
                // its own colour.
                iconCircleImageView.setColorFilter(ContextCompat.getColor(context, R.color.md_blue_600));
                break;
            case FIXED:
                // FIXED: done icon on a green circle, with zero padding.
                ViewUtils.setPaddingTop(iconImageView, AndroidUtils.dpToPx(0.0));
                ViewUtils.setPaddingBottom(iconImageView, AndroidUtils.dpToPx(0.0));
                iconImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_done_white_24dp));
                iconCircleImageView.setColorFilter(ContextCompat.getColor(context, R.color.md_green_600));
                break;
            case CHANGED:
                // CHANGED is the only type with half a dp of padding on both top and bottom.
                ViewUtils.setPaddingTop(iconImageView, AndroidUtils.dpToPx(0.5));
                ViewUtils.setPaddingBottom(iconImageView, AndroidUtils.dpToPx(0.5));
                iconImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_autorenew_white_24dp));
                iconCircleImageView.setColorFilter(ContextCompat.getColor(context, R.color.md_purple_350));
                break;
            case MISC:
                ViewUtils.setPaddingTop(iconImageView, AndroidUtils.dpToPx(0.0));
                // MISC has 1 dp of bottom padding and none on top, which offsets the triangle icon
                // upward.
                ViewUtils.setPaddingBottom(iconImageView, AndroidUtils.dpToPx(1.0));
                iconImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_change_history_white_24dp));
                iconCircleImageView.setColorFilter(ContextCompat.getColor(context, R.color.md_orange_400));
                break;
        }
    }
}
