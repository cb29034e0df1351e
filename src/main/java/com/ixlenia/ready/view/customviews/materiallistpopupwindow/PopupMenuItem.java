/*
 * Data holder for one popup menu row: a title, an optional subtitle, an icon resource id, and
 * submenu and standalone flags. The constructors cover common combinations, and each field has a
 * getter and a setter. PopupMenuItemArrayAdapter reads the title, subtitle, icon and submenu flag
 * when it binds a row.
 */
package com.ixlenia.ready.view.customviews.materiallistpopupwindow;

public class PopupMenuItem {

    private String string;
    private String subtitle;
    /**
     * Drawable resource id. It defaults to 0 when a constructor omits it, and
     * PopupMenuItemArrayAdapter treats 0 as no icon and hides the image.
     */
    private int icon;
    private boolean isSubmenu = false;
    private boolean isStandalone = false;

    public PopupMenuItem(String string) {
        this.string = string;
    }

    public PopupMenuItem(String string, int icon) {
        this.string = string;
        this.icon = icon;
    }

    /**
     * The hasSubmenu argument sets the same flag that isSubmenu() returns.
     */
    public PopupMenuItem(String string, int icon, boolean hasSubmenu) {
        this.string = string;
        this.icon = icon;
        this.isSubmenu = hasSubmenu;
    }

    public PopupMenuItem(String string, String subtitle) {
        this.string = string;
        this.subtitle = subtitle;
    }

    public PopupMenuItem(String string, boolean isSubmenu) {
        this.string = string;
        this.isSubmenu = isSubmenu;
    }

    public PopupMenuItem(String string, int icon, boolean isSubmenu, boolean isStandalone) {
        this.string = string;
        this.icon = icon;
        this.isSubmenu = isSubmenu;
        this.isStandalone = isStandalone;
    }

    public int getIcon() {
        return icon;
    }

    public String getString() {
        return string;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isStandalone() {
        return isStandalone;
    }

    public boolean isSubmenu() {
        return isSubmenu;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setIsSubmenu(boolean hasSubmenu) {
        this.isSubmenu = hasSubmenu;
    }

    public void setStandalone(boolean isStandalone) {
        this.isStandalone = isStandalone;
    }

    public void setString(String string) {
        this.string = string;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
