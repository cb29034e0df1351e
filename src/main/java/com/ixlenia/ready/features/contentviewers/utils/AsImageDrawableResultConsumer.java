/*
 * RxJava consumer for the error path: the received value is cast to a Throwable and passed to
 * AsImage.onDrawableResult along with the AsImage instance and the two Drawable arrays captured at
 * construction.
 */
package com.ixlenia.ready.features.contentviewers.utils;

import android.graphics.drawable.Drawable;

import io.reactivex.functions.Consumer;

public final class AsImageDrawableResultConsumer implements Consumer
{
    private final LoadContentLinkHelper.AsImage image;
    /**
     * The constructor stores both arrays as the references it was given and makes no copy.
     */
    private final Drawable[] drawables;
    private final Drawable[] otherDrawables;
    @Override
    public final void accept(Object value)
    {
        LoadContentLinkHelper.AsImage.onDrawableResult(this.image, drawables, otherDrawables, ((Throwable) value));
    }
    public AsImageDrawableResultConsumer(LoadContentLinkHelper.AsImage image, Drawable[] drawables, Drawable[] otherDrawables)
    {
        super();
        this.image = image;
        this.drawables = drawables;
        this.otherDrawables = otherDrawables;
    }
}
