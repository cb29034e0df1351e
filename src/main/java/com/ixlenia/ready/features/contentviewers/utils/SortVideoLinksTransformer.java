/*
 * Stateless ObservableTransformer shared through INSTANCE that passes the entire upstream
 * Observable to ContentLinkUtils.sortVideoLinks and returns its result. Unlike the image sorter,
 * it carries no ContentLink.
 */
package com.ixlenia.ready.features.contentviewers.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public final class SortVideoLinksTransformer implements ObservableTransformer
{
    public final static SortVideoLinksTransformer INSTANCE = new SortVideoLinksTransformer();
    @Override
    public final ObservableSource apply(Observable observable)
    {
        return ContentLinkUtils.sortVideoLinks(observable);
    }
    private SortVideoLinksTransformer()
    {

    }
}
