/*
 * Implements TextSizeSliderListener by passing each slider value f, with the fragment given at
 * construction, to ViewCustomizationSettingsFragment._lambda$69P_o5Z_5qF69SU9_YBG_YrH368, doing
 * nothing else.
 */
package com.ixlenia.ready.features.settings.screens.viewcustomization;

public final class TextSizeSliderListenerA
        implements ViewCustomizationSettingsFragment.TextSizeSliderListener {
    private final ViewCustomizationSettingsFragment fragment;

    public TextSizeSliderListenerA(ViewCustomizationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextSizeSliderChanged(float f) {
        ViewCustomizationSettingsFragment._lambda$69P_o5Z_5qF69SU9_YBG_YrH368(fragment, f);
    }
}
