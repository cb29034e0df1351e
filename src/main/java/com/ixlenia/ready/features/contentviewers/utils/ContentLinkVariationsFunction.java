/*
 * Stateless RxJava mapping function shared through INSTANCE that casts each value to a ContentLink
 * and returns the result of its getVariations call.
 */
package com.ixlenia.ready.features.contentviewers.utils;

import com.ixlenia.ready.features.contentviewers.model.ContentLink;

import io.reactivex.functions.Function;

public final class ContentLinkVariationsFunction implements Function
{
    public final static ContentLinkVariationsFunction INSTANCE = new ContentLinkVariationsFunction();
    @Override
    public final Object apply(Object value)
    {
        return ((ContentLink) value).getVariations();
    }
    private ContentLinkVariationsFunction()
    {

    }
}
