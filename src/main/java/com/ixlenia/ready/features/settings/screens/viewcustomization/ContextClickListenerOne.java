/*
 * Click listener that forwards each click to
 * ViewCustomizationSettingsFragment._lambda$4Dx_TYXefcC8nleinMwuDZ85cjI. The static handler gets
 * the clicked view plus the fragment and context captured at construction.
 */
package com.ixlenia.ready.features.settings.screens.viewcustomization;

import android.content.Context;
import android.view.View;

public final class ContextClickListenerOne
        implements View.OnClickListener {
    private final ViewCustomizationSettingsFragment fragment;
    private final Context context;

    public ContextClickListenerOne(ViewCustomizationSettingsFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        ViewCustomizationSettingsFragment._lambda$4Dx_TYXefcC8nleinMwuDZ85cjI(fragment, context, view);
    }
}
