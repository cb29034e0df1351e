package com.ixlenia.ready.view.basiciconstringrecyclerview;

import android.view.Gravity;

/**
 * A line of the remote debugging log: its text, an optional icon (0 for none) and the side it
 * sits on.
 */
public class RemoteDebuggerItem {
    private String title;
    private int icon = 0;
    private int gravity = Gravity.START;

    public RemoteDebuggerItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }
}
