package com.ixlenia.liveviews.model;

import android.graphics.PorterDuffColorFilter;

import java.lang.reflect.Field;

/**
 * Provides access to the mColor field privately declared in {@link PorterDuffColorFilter}
 */
public class ExposedPorterDuffColorFilter {

    private final PorterDuffColorFilter filter;

    public ExposedPorterDuffColorFilter(PorterDuffColorFilter filter) {
        this.filter = filter;
    }

    /**
     * Reads the private mColor field through reflection, and any failure returns -1.
     */
    public int getColor() {
        try {
            Field mColorField = PorterDuffColorFilter.class.getDeclaredField("mColor");
            mColorField.setAccessible(true);
            return (int) mColorField.get(filter);
        } catch (Exception e) {
            // Reflection can cause multiple problems. We catch all of them in our general
            // exception handler.
        }
        // -1 is also 0xFFFFFFFF, opaque white, so a caller cannot tell a failure from that color.
        return -1;
    }
}
