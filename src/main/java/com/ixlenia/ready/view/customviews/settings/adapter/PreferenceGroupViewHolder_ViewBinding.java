/*
 * Connects PreferenceGroupViewHolder's card, header and nested list fields to their views in the
 * row, and clears all three in unbind.
 */
package com.ixlenia.ready.view.customviews.settings.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;
import com.ixlenia.ready.view.customviews.settings.PreferencesView;

public class PreferenceGroupViewHolder_ViewBinding implements Unbinder {
    private PreferenceGroupViewHolder target;

    /**
     * Each lookup fails at once if the id is missing or the view has another type, so the row
     * layout must contain all three.
     */
    public PreferenceGroupViewHolder_ViewBinding(PreferenceGroupViewHolder target, View source) {
        this.target = target;

        target.mainCardCardView = Utils.findRequiredViewAsType(source, R.id.main_card_cardview, "field 'mainCardCardView'", CardView.class);
        target.headerTextView = Utils.findRequiredViewAsType(source, R.id.preference_group_header_textview, "field 'headerTextView'", TextView.class);
        // The nested PreferencesView is already fully set up here, since its own constructor ran
        // while the row was inflated.
        target.preferencesView = Utils.findRequiredViewAsType(source, R.id.settingsview, "field 'preferencesView'", PreferencesView.class);
    }

    @Override
    public void unbind() {
        PreferenceGroupViewHolder target = this.target;
        // Unbinding twice throws. The target reference is dropped before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainCardCardView = null;
        target.headerTextView = null;
        target.preferencesView = null;
    }
}
