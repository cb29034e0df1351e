/*
 * Stateless RxJava mapping function shared through INSTANCE that casts each value to an
 * OptionalDrawable and returns the result of its get call.
 */
package com.ixlenia.ready.features.contentviewers.utils;

import com.ixlenia.ready.model.optional.OptionalDrawable;

import io.reactivex.functions.Function;

public final class OptionalDrawableGetFunction implements Function
{
    public final static OptionalDrawableGetFunction INSTANCE = new OptionalDrawableGetFunction();
    @Override
    public final Object apply(Object value)
    {
        return ((OptionalDrawable) value).get();
    }
    private OptionalDrawableGetFunction()
    {

    }
}
