/*
 * Sends each text-size slider change to
 * ViewCustomizationSettingsFragment._lambda$gzvelcO5pUDe5uFQ1iCTOdq2e7w together with the fragment
 * given at construction; the value f is passed unchanged.
 */
package com.ixlenia.ready.features.settings.screens.viewcustomization;

public final class TextSizeSliderListenerC
        implements ViewCustomizationSettingsFragment.TextSizeSliderListener {
    private final ViewCustomizationSettingsFragment fragment;

    public TextSizeSliderListenerC(ViewCustomizationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextSizeSliderChanged(float f) {
        ViewCustomizationSettingsFragment._lambda$gzvelcO5pUDe5uFQ1iCTOdq2e7w(fragment, f);
    }
}
