/*
 * Wraps SendMessageFragment.areBothValid as a stateless RxJava BiFunction, shared through
 * INSTANCE; both arguments are cast to Boolean, so any other type throws ClassCastException.
 */
package com.ixlenia.ready.features.inbox.sendmessage;

import io.reactivex.functions.BiFunction;

public final class AreBothValidFunction implements BiFunction {
    public static final AreBothValidFunction INSTANCE = new AreBothValidFunction();

    private AreBothValidFunction() {
    }

    @Override
    public final Object apply(Object subjectValid, Object bodyValid) {
        return SendMessageFragment.areBothValid((Boolean) subjectValid, (Boolean) bodyValid);
    }
}
