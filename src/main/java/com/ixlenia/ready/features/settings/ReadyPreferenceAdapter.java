/*
 * Preference adapter that also renders prefetch instruction items. On construction it adds a
 * PrefetchInstructionAdapterDelegate to the inherited delegates manager, so each instance can
 * handle those items alongside the base types.
 */
package com.ixlenia.ready.features.settings;

import com.ixlenia.ready.features.prefetch.PrefetchInstructionAdapterDelegate;
import com.ixlenia.ready.view.customviews.settings.adapter.PreferenceAdapter;
import com.ixlenia.ready.view.customviews.settings.models.preferences.PreferenceItem;

public class ReadyPreferenceAdapter<T extends PreferenceItem> extends PreferenceAdapter<T>
{
    private PrefetchInstructionAdapterDelegate prefetchDelegate;
    
    public ReadyPreferenceAdapter()
    {
        // The delegate receives this adapter. It is created and registered once per adapter
        // instance.
        prefetchDelegate = new PrefetchInstructionAdapterDelegate(this);
        getAdapterDelegatesManager().addDelegate(prefetchDelegate);
    }
}
