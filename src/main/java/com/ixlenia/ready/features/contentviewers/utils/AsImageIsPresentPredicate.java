/*
 * Stateless RxJava filter shared through INSTANCE that casts each value to an OptionalDrawable and
 * passes it on only when AsImage.isPresent returns true for it.
 */
package com.ixlenia.ready.features.contentviewers.utils;

import com.ixlenia.ready.model.optional.OptionalDrawable;

import io.reactivex.functions.Predicate;

public final class AsImageIsPresentPredicate implements Predicate
{
    public final static AsImageIsPresentPredicate INSTANCE = new AsImageIsPresentPredicate();
    @Override
    public final boolean test(Object value)
    {
        return LoadContentLinkHelper.AsImage.isPresent(((OptionalDrawable) value));
    }
    private AsImageIsPresentPredicate()
    {

    }
}
