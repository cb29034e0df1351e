/*
 * Stateless RxJava Function shared through the single INSTANCE; apply casts its raw argument to
 * Optional and returns its get() result, so any other argument type throws ClassCastException.
 */
package com.ixlenia.ready.database;

import com.ixlenia.model.Optional;

import io.reactivex.functions.Function;

public final class ContentLinkFromOptionalFunction implements Function {

    public final static ContentLinkFromOptionalFunction INSTANCE = new ContentLinkFromOptionalFunction();

    private ContentLinkFromOptionalFunction() {
    }

    @Override
    public final Object apply(Object optional) {
        return ((Optional) optional).get();
    }
}
