/*
 * Click listener that bundles a float array of font sizes, a Preference and a
 * TextSizeSliderListener. On each click it passes them, with the fragment and the clicked view, to
 * ViewCustomizationSettingsFragment._lambda$4xztiB2bxxEw44SZrAx_KNspfhM.
 */
package com.ixlenia.ready.features.settings.screens.viewcustomization;

import android.view.View;

import com.ixlenia.ready.view.customviews.settings.models.preferences.Preference;

public final class PreferenceSliderClickListener
        implements View.OnClickListener {
    /**
     * The array reference is kept as given, not copied, so changes the caller makes to it after
     * construction are seen on the next click.
     */
    private final float[] fontSizes;
    private final Preference preference;
    private final ViewCustomizationSettingsFragment.TextSizeSliderListener listener;

    private final ViewCustomizationSettingsFragment fragment;

    public PreferenceSliderClickListener(ViewCustomizationSettingsFragment fragment,
                                         float[] fontSizes,
                                         Preference preference,
                                         ViewCustomizationSettingsFragment.TextSizeSliderListener listener) {
        this.fragment = fragment;
        this.fontSizes = fontSizes;
        this.preference = preference;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        ViewCustomizationSettingsFragment._lambda$4xztiB2bxxEw44SZrAx_KNspfhM(
                fragment,
                fontSizes,
                preference,
                listener,
                view);
    }
}
