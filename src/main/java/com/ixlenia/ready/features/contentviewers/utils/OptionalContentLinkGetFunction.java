/*
 * Stateless RxJava mapping function shared through INSTANCE that casts each value to an Optional,
 * takes its contents with get and casts them to ContentLink.
 */
package com.ixlenia.ready.features.contentviewers.utils;

import com.ixlenia.model.Optional;
import com.ixlenia.ready.features.contentviewers.model.ContentLink;

import io.reactivex.functions.Function;

public final class OptionalContentLinkGetFunction implements Function
{
    public final static OptionalContentLinkGetFunction INSTANCE = new OptionalContentLinkGetFunction();
    @Override
    public final Object apply(Object value)
    {
        return ((ContentLink) (((Optional) value).get()));
    }
    private OptionalContentLinkGetFunction()
    {

    }
}
