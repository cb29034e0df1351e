package com.ixlenia.utils;

public class NumUtils {
    private static final double EPSILON = 1e-6;

    /**
     * Open interval: exactly plus or minus 1e-6 does not count as zero. A null value throws on
     * unboxing.
     */
    public static boolean isApproximatelyZero(Double value) {
        return value + EPSILON > 0 && value - EPSILON < 0;
    }

    /**
     * NaN or infinite, e.g. the result of a division by zero.
     */
    public static boolean isInvalid(double value) {
        return Double.isNaN(value) || Double.isInfinite(value);
    }
}
