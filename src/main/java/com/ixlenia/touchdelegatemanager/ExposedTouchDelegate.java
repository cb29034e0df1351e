/*
 * Wraps a TouchDelegate so callers can read the hit rectangle it keeps in the private mBounds
 * field, which is reached through reflection.
 */
package com.ixlenia.touchdelegatemanager;

import android.graphics.Rect;
import android.view.TouchDelegate;

import java.lang.reflect.Field;

public class ExposedTouchDelegate {
    private final TouchDelegate touchDelegate;
    private Rect bounds;

    public ExposedTouchDelegate(TouchDelegate touchDelegate) {
        this.touchDelegate = touchDelegate;
    }

    public TouchDelegate getTouchDelegate() {
        return touchDelegate;
    }

    /**
     * The field is read once and then cached. A failed read leaves null, so the read is tried
     * again on the next call.
     */
    public Rect getBounds() {
        if(bounds == null) {
            try {
                Field mBounds = TouchDelegate.class.getDeclaredField("mBounds");
                mBounds.setAccessible(true);
                bounds = (Rect) mBounds.get(touchDelegate);
            }
            catch (Exception e) {
                // bounds stay null when the field can't be read
            }
        }
        return bounds;
    }
}
