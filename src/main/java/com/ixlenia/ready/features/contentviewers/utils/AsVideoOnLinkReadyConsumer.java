/*
 * RxJava consumer bound to one AsVideo instance: each emitted value is cast to a ContentLink and
 * handed, with that instance, to AsVideo.onLinkReady.
 */
package com.ixlenia.ready.features.contentviewers.utils;

import com.ixlenia.ready.features.contentviewers.model.ContentLink;

import io.reactivex.functions.Consumer;

public final class AsVideoOnLinkReadyConsumer implements Consumer
{
    private final LoadContentLinkHelper.AsVideo video;
    @Override
    public final void accept(Object value)
    {
        LoadContentLinkHelper.AsVideo.onLinkReady(this.video, ((ContentLink) value));
    }
    public AsVideoOnLinkReadyConsumer(LoadContentLinkHelper.AsVideo video)
    {
        super();
        this.video = video;
    }
}
