/*
 * Handles PreferenceGroup rows. An item whose class is exactly PreferenceGroup gets
 * layout_preference_group inflated into a PreferenceGroupViewHolder, which shows the group's own
 * items in a nested PreferencesView.
 */
package com.ixlenia.ready.view.customviews.settings.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlenia.ready.R;
import com.ixlenia.ready.adapter.adapterdelegateslegacy.AdapterDelegate;
import com.ixlenia.ready.view.customviews.settings.models.preferences.PreferenceGroup;
import com.ixlenia.ready.view.customviews.settings.models.preferences.PreferenceItem;

import java.util.List;

public class PreferenceGroupAdapterDelegate implements AdapterDelegate<List<PreferenceItem>> {
    @Override
    public boolean isForViewType(List<PreferenceItem> items, int position) {
        // Exact class match, so only PreferenceGroup itself is handled here and none of its
        // subclasses are.
        return items.get(position).getClass() == PreferenceGroup.class;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is still
        // passed so the layout's params are resolved against it.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_preference_group, parent, false);
        final PreferenceGroupViewHolder holder = new PreferenceGroupViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(List<PreferenceItem> items, int position, RecyclerView.ViewHolder holder) {
        final PreferenceGroupViewHolder groupViewHolder = (PreferenceGroupViewHolder) holder;
        final PreferenceGroup preferenceGroup = (PreferenceGroup) items.get(position);
        groupViewHolder.bindData(preferenceGroup);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }
}
