/*
 * Stateless RxJava filter shared through INSTANCE that casts each value to a ContentLink and keeps
 * it only when ContentLinkUtils.hasVideoVariation returns true for it.
 */
package com.ixlenia.ready.features.contentviewers.utils;

import com.ixlenia.ready.features.contentviewers.model.ContentLink;

import io.reactivex.functions.Predicate;

public final class HasVideoVariationPredicate implements Predicate
{
    public final static HasVideoVariationPredicate INSTANCE = new HasVideoVariationPredicate();
    @Override
    public final boolean test(Object value)
    {
        return ContentLinkUtils.hasVideoVariation(((ContentLink) value));
    }
    private HasVideoVariationPredicate()
    {

    }
}
