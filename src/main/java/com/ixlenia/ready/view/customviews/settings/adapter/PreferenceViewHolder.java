/*
 * Renders a plain preference row from a Preference. Title, summary and icon are each shown or
 * hidden depending on whether the model supplies one, and taps on the touch container go to the
 * preference's click listener. SliderPreferenceViewHolder extends this holder and reuses its
 * binding for the shared parts.
 */
package com.ixlenia.ready.view.customviews.settings.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlenia.ready.R;
import com.ixlenia.ready.view.customviews.settings.models.preferences.Preference;

public class PreferenceViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.layout_container)
    View layoutContainer;
    @BindView(R.id.layout_touch_container)
    View layoutTouchContainer;
    @BindView(R.id.preference_title_textview)
    TextView titleTextView;
    @BindView(R.id.preference_summary_textview)
    TextView summaryTextView;
    @BindView(R.id.preference_icon_imageview)
    ImageView iconImageView;

    public PreferenceViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindData(Preference preference) {
        Context context = titleTextView.getContext();

        // Every field is set in both branches, so a recycled holder never shows the previous
        // item's text.
        if (preference.getTitle() != null && !preference.getTitle().isEmpty()) {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(preference.getTitle());
        } else {
            titleTextView.setVisibility(View.GONE);
        }

        if (preference.getSummary() != null && !preference.getSummary().isEmpty()) {
            summaryTextView.setVisibility(View.VISIBLE);
            summaryTextView.setText(preference.getSummary());
        } else {
            summaryTextView.setVisibility(View.GONE);
        }

        // An icon of 0 means none, since 0 is never a valid Android resource id. Any other value
        // is loaded as a drawable through the title view's context.
        if (preference.getIcon() != 0) {
            iconImageView.setVisibility(View.VISIBLE);
            iconImageView.setImageDrawable(ContextCompat.getDrawable(context, preference.getIcon()));
        } else {
            iconImageView.setVisibility(View.GONE);
        }

        // Set on every bind, even when the listener is null, so a recycled row drops the previous
        // item's action. Subclasses that need their own click handling must set it after calling
        // this method.
        layoutTouchContainer.setOnClickListener(preference.getClickListener());
    }
}
