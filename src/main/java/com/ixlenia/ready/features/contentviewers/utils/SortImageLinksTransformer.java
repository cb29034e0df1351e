/*
 * ObservableTransformer bound to one ContentLink. It hands the whole upstream Observable, together
 * with that link, to ContentLinkUtils.sortImageLinks and returns the source that method builds, so
 * it can be applied with Observable.compose.
 */
package com.ixlenia.ready.features.contentviewers.utils;

import com.ixlenia.ready.features.contentviewers.model.ContentLink;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public final class SortImageLinksTransformer implements ObservableTransformer
{
    private final ContentLink contentLink;
    @Override
    public final ObservableSource apply(Observable observable)
    {
        return ContentLinkUtils.sortImageLinks(this.contentLink, observable);
    }
    public SortImageLinksTransformer(ContentLink contentLink)
    {
        super();
        this.contentLink = contentLink;
    }
}
