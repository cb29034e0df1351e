/*
 * Turns boxed numbers and booleans into primitives, using a fallback when the box is null, and
 * reads a declared field by reflection. Each OrZero or OrFalse form delegates to its Or form with
 * 0 or false as the default.
 */
package com.ixlenia.utils;

import java.lang.reflect.Field;

public class JavaUtils {

    public static double unboxDoubleOrZero(Double value) {
        return unboxDoubleOr(value, 0);
    }

    public static double unboxDoubleOr(Double value, double defaultValue) {
        if (value == null) {
            return defaultValue;
        } else {
            return value;
        }
    }


    public static int unboxIntOrZero(Integer value) {
        return unboxIntOr(value, 0);
    }

    public static int unboxIntOr(Integer value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        } else {
            return value;
        }
    }

    public static long unboxLongOrZero(Long value) {
        return unboxLongOr(value, 0);
    }

    public static long unboxLongOr(Long value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        } else {
            return value;
        }
    }


    public static Object getFieldValue(Object object, String fieldName) {
        try {
            Class<?> clazz = object.getClass();
            // getDeclaredField searches only the object's runtime class, so a field declared in a
            // superclass is not found and null is returned.
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (Throwable t) {
            return null;
        }
    }

    public static boolean unboxBooleanOrFalse(Boolean value) {
        return unboxBooleanOr(value, false);
    }

    public static boolean unboxBooleanOr(Boolean value, boolean defaultValue) {
        if (value == null) {
            return defaultValue;
        } else {
            return value;
        }
    }
}
