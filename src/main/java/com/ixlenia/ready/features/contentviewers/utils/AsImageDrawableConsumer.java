/*
 * RxJava consumer bound to one AsImage instance: each emitted value is cast to a Drawable and
 * handed, with that instance, to the static AsImage.notifyDrawable helper.
 */
package com.ixlenia.ready.features.contentviewers.utils;

import android.graphics.drawable.Drawable;

import io.reactivex.functions.Consumer;

public final class AsImageDrawableConsumer implements Consumer
{
    private final LoadContentLinkHelper.AsImage image;
    @Override
    public final void accept(Object value)
    {
        LoadContentLinkHelper.AsImage.notifyDrawable(this.image, ((Drawable) value));
    }
    public AsImageDrawableConsumer(LoadContentLinkHelper.AsImage image)
    {
        super();
        this.image = image;
    }
}
