/*
 * Lets an RxJava stream of text values call SendMessageFragment.validateRecipient with the
 * captured fragment; each element is cast to CharSequence, so other types throw
 * ClassCastException.
 */
package com.ixlenia.ready.features.inbox.sendmessage;

import io.reactivex.functions.Function;

public final class ValidateRecipientFunction implements Function {
    private final SendMessageFragment fragment;

    public ValidateRecipientFunction(SendMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object apply(Object charSequence) {
        return SendMessageFragment.validateRecipient(this.fragment, (CharSequence) charSequence);
    }
}
