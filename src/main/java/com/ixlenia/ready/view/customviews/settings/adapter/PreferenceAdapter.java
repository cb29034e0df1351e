/*
 * Assembles the list adapter for settings rows by registering one delegate per row kind (group,
 * plain preference, switch, slider, spacing and edit list) with the delegates manager inherited
 * from DelegateAdapter. Each delegate shown here claims an item only when its runtime class equals
 * one exact model class, so a subclass such as SliderPreference is never claimed by the plain
 * Preference delegate.
 */
package com.ixlenia.ready.view.customviews.settings.adapter;

import com.ixlenia.ready.adapter.adapterdelegateslegacy.DelegateAdapter;
import com.ixlenia.ready.view.customviews.settings.editlist.EditListAdapterDelegate;
import com.ixlenia.ready.view.customviews.settings.models.preferences.PreferenceItem;

public class PreferenceAdapter<T extends PreferenceItem> extends DelegateAdapter<T> {
    private PreferenceGroupAdapterDelegate preferenceGroupAdapterDelegate;
    private PreferenceAdapterDelegate preferenceAdapterDelegate;
    private SwitchPreferenceAdapterDelegate switchPreferenceAdapterDelegate;
    private SliderPreferenceAdapterDelegate sliderPreferenceAdapterDelegate;
    private SpacingItemAdapterDelegate spacingItemAdapterDelegate;
    private EditListAdapterDelegate editListAdapterDelegate;

    /**
     * All delegates are registered in the constructor, so a new row kind needs its own delegate
     * added here before the adapter receives data.
     */
    public PreferenceAdapter() {
        preferenceGroupAdapterDelegate = new PreferenceGroupAdapterDelegate();
        getAdapterDelegatesManager().addDelegate(preferenceGroupAdapterDelegate);
        preferenceAdapterDelegate = new PreferenceAdapterDelegate();
        getAdapterDelegatesManager().addDelegate(preferenceAdapterDelegate);
        switchPreferenceAdapterDelegate = new SwitchPreferenceAdapterDelegate();
        getAdapterDelegatesManager().addDelegate(switchPreferenceAdapterDelegate);
        sliderPreferenceAdapterDelegate = new SliderPreferenceAdapterDelegate();
        getAdapterDelegatesManager().addDelegate(sliderPreferenceAdapterDelegate);
        spacingItemAdapterDelegate = new SpacingItemAdapterDelegate();
        getAdapterDelegatesManager().addDelegate(spacingItemAdapterDelegate);
        editListAdapterDelegate = new EditListAdapterDelegate();
        getAdapterDelegatesManager().addDelegate(editListAdapterDelegate);
    }
}
