/*
 * Stateless RxJava filter shared through INSTANCE that casts each value to an Optional and lets it
 * through only when AsVideo.hasValue returns true for it.
 */
package com.ixlenia.ready.features.contentviewers.utils;

import com.ixlenia.model.Optional;

import io.reactivex.functions.Predicate;

public final class AsVideoHasValuePredicate implements Predicate
{
    public final static AsVideoHasValuePredicate INSTANCE = new AsVideoHasValuePredicate();
    @Override
    public final boolean test(Object value)
    {
        return LoadContentLinkHelper.AsVideo.hasValue(((Optional) value));
    }
    private AsVideoHasValuePredicate()
    {

    }
}
