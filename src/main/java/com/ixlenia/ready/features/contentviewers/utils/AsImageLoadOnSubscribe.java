/*
 * ObservableOnSubscribe that does its work at subscription time. Each time an observer subscribes,
 * it calls the static emitImage method with the captured outer object, the ContentLink, the link
 * set and the two Drawable arrays. It also passes that subscriber's emitter. The same captured
 * objects, including the same Set and array instances, are handed over on every subscription, so a
 * later subscriber does not get fresh copies.
 */
package com.ixlenia.ready.features.contentviewers.utils;

import android.graphics.drawable.Drawable;

import com.ixlenia.ready.features.contentviewers.model.ContentLink;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Set;

public final class AsImageLoadOnSubscribe implements ObservableOnSubscribe
{
    private final LoadContentLinkHelper$AsImage$1 outer;
    private final Set linkSet;
    private final ContentLink contentLink;
    private final Drawable[] drawables;
    private final Drawable[] otherDrawables;
    @Override
    public final void subscribe(ObservableEmitter emitter)
    {
        LoadContentLinkHelper$AsImage$1.emitImage(outer, contentLink, linkSet, drawables, otherDrawables, emitter);
    }
    public AsImageLoadOnSubscribe(LoadContentLinkHelper$AsImage$1 outer, ContentLink contentLink, Set linkSet, Drawable[] drawables, Drawable[] otherDrawables)
    {
        super();
        this.outer = outer;
        this.contentLink = contentLink;
        this.linkSet = linkSet;
        this.drawables = drawables;
        this.otherDrawables = otherDrawables;
    }
}
