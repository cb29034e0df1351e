/*
 * Handles SwitchPreference rows. Items of exactly that class get layout_preference_switch inflated
 * into a SwitchPreferenceViewHolder, and each bind passes the item at that position to the
 * holder's bindData.
 */
package com.ixlenia.ready.view.customviews.settings.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlenia.ready.R;
import com.ixlenia.ready.adapter.adapterdelegateslegacy.AdapterDelegate;
import com.ixlenia.ready.view.customviews.settings.models.preferences.PreferenceItem;
import com.ixlenia.ready.view.customviews.settings.models.preferences.SwitchPreference;

import java.util.List;

public class SwitchPreferenceAdapterDelegate implements AdapterDelegate<List<PreferenceItem>> {
    @Override
    public boolean isForViewType(List<PreferenceItem> items, int position) {
        // Exact class match, so the plain Preference delegate and this one never both claim the
        // same item. A subclass of SwitchPreference would match neither of the two.
        return items.get(position).getClass() == SwitchPreference.class;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The parent is passed only so the row's layout params resolve. attachToRoot is false
        // because the RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_preference_switch, parent, false);
        final SwitchPreferenceViewHolder holder = new SwitchPreferenceViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(List<PreferenceItem> items, int position, RecyclerView.ViewHolder holder) {
        final SwitchPreferenceViewHolder switchPreferenceViewHolder = (SwitchPreferenceViewHolder) holder;
        final SwitchPreference switchPreference = (SwitchPreference) items.get(position);
        switchPreferenceViewHolder.bindData(switchPreference);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }
}
