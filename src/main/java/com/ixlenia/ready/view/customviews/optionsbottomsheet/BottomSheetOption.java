package com.ixlenia.ready.view.customviews.optionsbottomsheet;

import android.graphics.drawable.Drawable;

/**
 * One row of an options bottom sheet: an icon, a title and an optional subtitle. A non-zero
 * colorRes tints the icon (e.g. the current vote).
 */
public class BottomSheetOption {
    private Drawable icon;
    private int colorRes;
    private String title;
    private String subtitle;

    public BottomSheetOption(Drawable icon, String title) {
        this(icon, title, null);
    }

    public BottomSheetOption(Drawable icon, String title, String subtitle) {
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    public BottomSheetOption(Drawable icon, int colorRes, String title) {
        this(icon, title, null);
        this.colorRes = colorRes;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getColorRes() {
        return colorRes;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String toString() {
        return title;
    }
}
