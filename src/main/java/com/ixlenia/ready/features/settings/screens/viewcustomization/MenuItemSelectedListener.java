/*
 * Menu listener that passes the selected index and item, along with the stored context, to
 * ViewCustomizationSettingsFragment._lambda$xXrqoR03H9JKrUrR1evkxdHhxI4. Unlike
 * ThemeCustomizationSettingsFragment$1, it passes the index on and adds no delay here.
 */
package com.ixlenia.ready.features.settings.screens.viewcustomization;

import android.content.Context;

import com.ixlenia.ready.view.customviews.materiallistpopupwindow.MaterialListPopupWindow;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.PopupMenuItem;

public final class MenuItemSelectedListener implements MaterialListPopupWindow.OnMenuItemSelectedListener {
    private final Context context;

    public MenuItemSelectedListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onMenuItemSelected(int index, PopupMenuItem item) {
        ViewCustomizationSettingsFragment._lambda$xXrqoR03H9JKrUrR1evkxdHhxI4(context, index, item);
    }
}
