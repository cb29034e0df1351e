/*
 * A shared, stateless RxJava BiFunction that combines a String and a Long through a static
 * SubmissionWithCommentsFragment handler.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import io.reactivex.functions.BiFunction;

public final class StringLongBiFunction implements BiFunction {
    public static final StringLongBiFunction INSTANCE = new StringLongBiFunction();

    private StringLongBiFunction() {
    }

    public Object apply(Object obj, Object obj2) {
        // The order matters: the first value must be a String and the second a Long, or the casts
        // throw ClassCastException.
        return SubmissionWithCommentsFragment._lambda$nIO0kxSPOHiwkBQ5jU0cVQvQxq8((String) obj, (Long) obj2);
    }
}
