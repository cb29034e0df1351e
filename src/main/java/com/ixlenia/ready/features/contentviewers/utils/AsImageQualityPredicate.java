/*
 * RxJava filter bound to one AsImage instance that casts each value to a ContentLink and keeps it
 * only when AsImage.isQualityAcceptable accepts it for that instance.
 */
package com.ixlenia.ready.features.contentviewers.utils;

import com.ixlenia.ready.features.contentviewers.model.ContentLink;

import io.reactivex.functions.Predicate;

public final class AsImageQualityPredicate implements Predicate
{
    private final LoadContentLinkHelper.AsImage image;
    @Override
    public final boolean test(Object value)
    {
        return LoadContentLinkHelper.AsImage.isQualityAcceptable(this.image, ((ContentLink) value));
    }
    public AsImageQualityPredicate(LoadContentLinkHelper.AsImage image)
    {
        super();
        this.image = image;
    }
}
