/*
 * On each click, calls ViewCustomizationSettingsFragment._lambda$JMuZPcPYGkLvS6cdWll9thlQhbw with
 * the fragment and context stored by the constructor and the view that was clicked. It does no
 * work of its own.
 */
package com.ixlenia.ready.features.settings.screens.viewcustomization;

import android.content.Context;
import android.view.View;

public final class ContextClickListenerTwo implements View.OnClickListener {
    private final Context context;

    private final ViewCustomizationSettingsFragment fragment;

    public ContextClickListenerTwo(ViewCustomizationSettingsFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {

        ViewCustomizationSettingsFragment._lambda$JMuZPcPYGkLvS6cdWll9thlQhbw(fragment, context, view);
    }
}
