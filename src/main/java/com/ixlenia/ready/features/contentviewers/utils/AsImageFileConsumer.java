/*
 * RxJava consumer bound to one AsImage instance that casts each emitted value to a File and passes
 * it, with that instance, to AsImage.notifyFile.
 */
package com.ixlenia.ready.features.contentviewers.utils;

import io.reactivex.functions.Consumer;

import java.io.File;

public final class AsImageFileConsumer implements Consumer
{
    private final LoadContentLinkHelper.AsImage image;
    @Override
    public final void accept(Object value)
    {
        LoadContentLinkHelper.AsImage.notifyFile(this.image, ((File) value));
    }
    public AsImageFileConsumer(LoadContentLinkHelper.AsImage image)
    {
        super();
        this.image = image;
    }
}
