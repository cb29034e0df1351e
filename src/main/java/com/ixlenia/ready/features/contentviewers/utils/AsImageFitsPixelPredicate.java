/*
 * RxJava filter bound to one AsImage instance: each value is cast to a ContentLink and kept only
 * when AsImage.fitsPixelLimit accepts it for that instance.
 */
package com.ixlenia.ready.features.contentviewers.utils;

import com.ixlenia.ready.features.contentviewers.model.ContentLink;

import io.reactivex.functions.Predicate;

public final class AsImageFitsPixelPredicate implements Predicate
{
    private final LoadContentLinkHelper.AsImage image;
    @Override
    public final boolean test(Object value)
    {
        return LoadContentLinkHelper.AsImage.fitsPixelLimit(this.image, ((ContentLink) value));
    }
    public AsImageFitsPixelPredicate(LoadContentLinkHelper.AsImage image)
    {
        super();
        this.image = image;
    }
}
