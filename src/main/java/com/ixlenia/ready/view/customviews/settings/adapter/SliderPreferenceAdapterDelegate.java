/*
 * Handles SliderPreference rows. Items of exactly that class get layout_preference_slider inflated
 * into a SliderPreferenceViewHolder, which adds a seek bar to the plain preference row.
 */
package com.ixlenia.ready.view.customviews.settings.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlenia.ready.R;
import com.ixlenia.ready.adapter.adapterdelegateslegacy.AdapterDelegate;
import com.ixlenia.ready.view.customviews.settings.models.preferences.PreferenceItem;
import com.ixlenia.ready.view.customviews.settings.models.preferences.SliderPreference;

import java.util.List;

public class SliderPreferenceAdapterDelegate implements AdapterDelegate<List<PreferenceItem>> {
    @Override
    public boolean isForViewType(List<PreferenceItem> items, int position) {
        // Exact class match. SliderPreference is a Preference, because it is passed to
        // PreferenceViewHolder.bindData, so only these exact-class checks keep it away from the
        // plain Preference delegate.
        return items.get(position).getClass() == SliderPreference.class;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_preference_slider, parent, false);
        final SliderPreferenceViewHolder holder = new SliderPreferenceViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(List<PreferenceItem> items, int position, RecyclerView.ViewHolder holder) {
        // The casts succeed only for holders this delegate created and items it claimed.
        final SliderPreferenceViewHolder sliderPreferenceViewHolder = (SliderPreferenceViewHolder) holder;
        final SliderPreference sliderPreference = (SliderPreference) items.get(position);
        sliderPreferenceViewHolder.bindData(sliderPreference);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }
}
