/*
 * Runnable that, when run, hands its stored context and popup menu item to
 * ViewCustomizationSettingsFragment$2._lambda$ClOXzvDkScLBA9o7nBSEnjMgK_E. Both are fixed at
 * construction, so every run applies the same item.
 */
package com.ixlenia.ready.features.settings.screens.viewcustomization;

import android.content.Context;

import com.ixlenia.ready.view.customviews.materiallistpopupwindow.PopupMenuItem;

public final class ApplyMenuItemRunnable implements Runnable {
    private final Context context;
    private final PopupMenuItem item;

    public ApplyMenuItemRunnable(Context context, PopupMenuItem item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public final void run() {
        ViewCustomizationSettingsFragment$2._lambda$ClOXzvDkScLBA9o7nBSEnjMgK_E(context, item);
    }
}
