/*
 * ObservableOnSubscribe that defers its work to subscription time. Each subscription calls the
 * static subscribeLinks method with the captured outer object, link set and ContentLink, plus the
 * new subscriber's emitter.
 */
package com.ixlenia.ready.features.contentviewers.utils;

import com.ixlenia.ready.features.contentviewers.model.ContentLink;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Set;

public final class AsVideoSubscribe implements ObservableOnSubscribe
{
    private final LoadContentLinkHelper$AsVideo$1 outer;
    private final Set linkSet;
    private final ContentLink contentLink;
    @Override
    public final void subscribe(ObservableEmitter emitter)
    {
        // Every subscription passes this same Set object rather than a new one.
        LoadContentLinkHelper$AsVideo$1.subscribeLinks(this.outer, linkSet, contentLink, emitter);
    }
    public AsVideoSubscribe(LoadContentLinkHelper$AsVideo$1 outer, Set linkSet, ContentLink contentLink)
    {
        super();
        this.outer = outer;
        this.linkSet = linkSet;
        this.contentLink = contentLink;
    }
}
