/*
 * TextSizeSliderListener that forwards every slider value f, plus its stored fragment, to
 * ViewCustomizationSettingsFragment._lambda$SPj0Op5NowRs6SGgiJiJhLqOcw0 without changing it.
 */
package com.ixlenia.ready.features.settings.screens.viewcustomization;

public final class TextSizeSliderListenerB
        implements ViewCustomizationSettingsFragment.TextSizeSliderListener {
    private final ViewCustomizationSettingsFragment fragment;

    public TextSizeSliderListenerB(ViewCustomizationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextSizeSliderChanged(float f) {
        ViewCustomizationSettingsFragment._lambda$SPj0Op5NowRs6SGgiJiJhLqOcw0(fragment, f);
    }
}
