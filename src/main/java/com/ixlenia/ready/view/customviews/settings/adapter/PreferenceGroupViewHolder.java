/*
 * Shows one preference group as a card row: it toggles card styling, shows or hides a header
 * title, and feeds the group's items into a nested PreferencesView, which renders them with its
 * own adapter. The card's default elevation and background color are read once at construction, so
 * a holder can switch between the flat and the card look as it is reused.
 */
package com.ixlenia.ready.view.customviews.settings.adapter;

import android.content.res.ColorStateList;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlenia.liveviews.utils.LiveViewUtils;
import com.ixlenia.ready.R;
import com.ixlenia.ready.view.customviews.settings.PreferencesView;
import com.ixlenia.ready.view.customviews.settings.models.preferences.PreferenceGroup;
import com.ixlenia.ready.view.customviews.settings.models.preferences.PreferenceItem;

import java.util.ArrayList;

public class PreferenceGroupViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.main_card_cardview)
    CardView mainCardCardView;
    @BindView(R.id.preference_group_header_textview)
    TextView headerTextView;
    @BindView(R.id.settingsview)
    PreferencesView preferencesView;

    private final float defaultCardElevation;
    private final ColorStateList defaultCardBackgroundColor;

    public PreferenceGroupViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // These defaults must be read before any bindData strips them, since a recycled holder
        // restores exactly these values.
        defaultCardElevation = mainCardCardView.getElevation();
        defaultCardBackgroundColor = mainCardCardView.getCardBackgroundColor();
    }

    public void bindData(PreferenceGroup preferenceGroup) {
        // Both branches set all three card properties, so a holder reused from the other kind of
        // group never keeps stale styling.
        if (!preferenceGroup.isDisplayAsCard()) {
            mainCardCardView.setElevation(0);
            mainCardCardView.setCardBackgroundColor(null);
            LiveViewUtils.setCardBackgroundEnabled(mainCardCardView, false);
        } else {
            mainCardCardView.setElevation(defaultCardElevation);
            mainCardCardView.setCardBackgroundColor(defaultCardBackgroundColor);
            LiveViewUtils.setCardBackgroundEnabled(mainCardCardView, true);
        }

        // A null or empty title hides the header with GONE, so it takes no space.
        if (preferenceGroup.getTitle() != null && !preferenceGroup.getTitle().isEmpty()) {
            headerTextView.setVisibility(View.VISIBLE);
            headerTextView.setText(preferenceGroup.getTitle());
        } else {
            headerTextView.setVisibility(View.GONE);
        }

        // The items are copied into a new list, so the nested adapter never holds the group's own
        // list. getItems must not return null, or the copy throws.
        preferencesView.setAdapterData(new ArrayList<PreferenceItem>(preferenceGroup.getItems()));
    }
}
