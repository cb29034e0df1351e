/*
 * Event value that carries one view visibility int, set once in the constructor.
 */
package com.ixlenia.ready.other.eventbus;

public class SharedElementViewVisibilityEvent {
    private int visibility;

    public SharedElementViewVisibilityEvent(int visibility) {
        this.visibility = visibility;
    }

    public int getVisibility() { return visibility; }

}
