/*
 * Event value carrying an on/off flag and an optional request code.
 */
package com.ixlenia.ready.other.eventbus;

public class ActivityTransitionEvent {
    private boolean enabled;
    /**
     * Stays -1 when the one-argument constructor is used.
     */
    private int requestCode = -1;

    public ActivityTransitionEvent(boolean enabled) { this.enabled = enabled; }

    public ActivityTransitionEvent(boolean enabled, int requestCode) {
        this.enabled = enabled;
        this.requestCode = requestCode;
    }

    public boolean isEnabled()  { return enabled; }

    public int getRequestCode() { return requestCode; }

}
