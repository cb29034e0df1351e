/*
 * Lets an RxJava stream of text values call SendMessageFragment.validateSubject with the captured
 * fragment; each element is cast to CharSequence, so other types throw ClassCastException.
 */
package com.ixlenia.ready.features.inbox.sendmessage;

import io.reactivex.functions.Function;

public final class ValidateSubjectFunction implements Function {
    private final SendMessageFragment fragment;

    public ValidateSubjectFunction(SendMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object apply(Object charSequence) {
        return SendMessageFragment.validateSubject(this.fragment, (CharSequence) charSequence);
    }
}
