/*
 * Turns an Integer into its absolute value, as one shared, stateless RxJava Function instance.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import io.reactivex.functions.Function;

public final class AbsoluteValueFunction implements Function {
    public static final AbsoluteValueFunction INSTANCE = new AbsoluteValueFunction();

    private AbsoluteValueFunction() {
    }

    public Object apply(Object obj) {
        // The cast means a non-Integer throws ClassCastException and null throws
        // NullPointerException; Math.abs(-2147483648) overflows and stays -2147483648.
        return Integer.valueOf(Math.abs(((Integer) obj).intValue()));
    }
}
