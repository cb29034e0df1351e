/*
 * Handles plain Preference rows: it claims items whose class is exactly Preference, inflates
 * layout_preference into a PreferenceViewHolder and binds the item to it.
 */
package com.ixlenia.ready.view.customviews.settings.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlenia.ready.R;
import com.ixlenia.ready.adapter.adapterdelegateslegacy.AdapterDelegate;
import com.ixlenia.ready.view.customviews.settings.models.preferences.Preference;
import com.ixlenia.ready.view.customviews.settings.models.preferences.PreferenceItem;

import java.util.List;

public class PreferenceAdapterDelegate implements AdapterDelegate<List<PreferenceItem>> {
    @Override
    public boolean isForViewType(List<PreferenceItem> items, int position) {
        return items.get(position).getClass() == Preference.class;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_preference, parent, false);
        final PreferenceViewHolder holder = new PreferenceViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(List<PreferenceItem> items, int position, RecyclerView.ViewHolder holder) {
        // Both casts hold only because the manager pairs this bind with holders this delegate
        // created, for items it claimed.
        final PreferenceViewHolder preferenceViewHolder = (PreferenceViewHolder) holder;
        final Preference preference = (Preference) items.get(position);
        preferenceViewHolder.bindData(preference);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }
}
