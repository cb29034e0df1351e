/*
 * Stateless RxJava filter shared through INSTANCE that casts each value to a ContentLink and keeps
 * it when the link or any of its variations has a playable content type.
 */
package com.ixlenia.ready.features.contentviewers.utils;

import com.ixlenia.ready.features.contentviewers.model.ContentLink;

import io.reactivex.functions.Predicate;

public final class HasPlayableMediaPredicate implements Predicate
{
    public final static HasPlayableMediaPredicate INSTANCE = new HasPlayableMediaPredicate();
    @Override
    public final boolean test(Object value)
    {
        return ContentViewerViewUtils.hasPlayableMedia(((ContentLink) value));
    }
    private HasPlayableMediaPredicate()
    {

    }
}
