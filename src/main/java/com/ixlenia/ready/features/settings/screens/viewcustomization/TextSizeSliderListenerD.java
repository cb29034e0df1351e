/*
 * TextSizeSliderListener whose only job is to pass the slider value f and its stored fragment to
 * ViewCustomizationSettingsFragment._lambda$k7gJLuRunD0syysWZyJb5ImSvmE.
 */
package com.ixlenia.ready.features.settings.screens.viewcustomization;

public final class TextSizeSliderListenerD
        implements ViewCustomizationSettingsFragment.TextSizeSliderListener {
    private final ViewCustomizationSettingsFragment fragment;

    public TextSizeSliderListenerD(ViewCustomizationSettingsFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public final void onTextSizeSliderChanged(float f) {
        ViewCustomizationSettingsFragment._lambda$k7gJLuRunD0syysWZyJb5ImSvmE(fragment, f);
    }
}
