package com.ixlenia.utils;

@SuppressWarnings("unused")
public class TimeUtils {
    /**
     * In nano seconds
     */
    public static long elapsedNanos(long startNano) {
        // startNano must come from System.nanoTime in the same process; only the difference is
        // meaningful.
        return System.nanoTime() - startNano;
    }

    /**
     * Example usage:
     * <p/>
     * long start = System.nanoTime(); Log.e("TAG", "elapsed millis = " + TimeUtils.elapsedMillis(start));
     *
     * @return the number of milliseconds that have elapsed since startNano.
     */
    public static double elapsedMillis(long startNano) {
        final long elapsedNanos = TimeUtils.elapsedNanos(startNano);

        final double elapsedMillis = MathUtils.nanosToMillis(elapsedNanos);

        return elapsedMillis;
    }

    public static long millisSince(long startMillis) {
        // Uses the wall clock, so a clock change can make the result negative or too large.
        return currentTimeMillis() - startMillis;
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
