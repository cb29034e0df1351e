/*
 * Handles a choice from the theme picker. It waits 100 ms through AndroidUtils.postDelayed, then
 * stores the theme parsed from the item's text with ReadyPrefs.setReadyThemeChoice, using the
 * context given at construction.
 */
package com.ixlenia.ready.features.settings.screens.themecustomization;

import android.content.Context;

import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.MaterialListPopupWindow;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.PopupMenuItem;
import com.ixlenia.utils.AndroidUtils;

class ThemeCustomizationSettingsFragment$1 implements MaterialListPopupWindow.OnMenuItemSelectedListener {
    final ThemeCustomizationSettingsFragment fragment;

    final Context context;

    ThemeCustomizationSettingsFragment$1(ThemeCustomizationSettingsFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    /**
     * The item text comes from ReadyTheme.toString in showThemePicker and is turned back into a
     * theme by ReadyTheme.fromString before saving.
     */
    private static void applyTheme(Context context, PopupMenuItem item) {
        ReadyPrefs.setReadyThemeChoice(context, ReadyThemeManager.ReadyTheme.fromString(item.getString()));
    }

    /**
     * The index is ignored, so only the item's text decides the theme; the item is captured by the
     * runnable and read when it runs.
     */
    @Override
    public void onMenuItemSelected(int index, PopupMenuItem item) {
        AndroidUtils.postDelayed(100, new Runnable() {
            @Override
            public void run() {
                applyTheme(context, item);
            }
        });
    }
}
