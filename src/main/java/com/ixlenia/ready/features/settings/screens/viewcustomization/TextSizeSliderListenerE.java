/*
 * Forwards each slider value f, unchanged and with the fragment it was built with, to
 * ViewCustomizationSettingsFragment._lambda$sjlmV0_QtS3Ec7NaGlkuzzmW18Q, adding no logic of its
 * own.
 */
package com.ixlenia.ready.features.settings.screens.viewcustomization;

public final class TextSizeSliderListenerE
        implements ViewCustomizationSettingsFragment.TextSizeSliderListener {
    private final ViewCustomizationSettingsFragment fragment;

    public TextSizeSliderListenerE(ViewCustomizationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextSizeSliderChanged(float f) {
        ViewCustomizationSettingsFragment._lambda$sjlmV0_QtS3Ec7NaGlkuzzmW18Q(fragment, f);
    }
}
