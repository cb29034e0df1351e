/*
 * Callable that captures an AsImage instance and a path, and runs AsImage.loadFile with them only
 * when call is invoked, returning whatever that method returns.
 */
package com.ixlenia.ready.features.contentviewers.utils;

import java.util.concurrent.Callable;

public final class AsImageLoadCallable implements Callable
{
    private final LoadContentLinkHelper.AsImage image;
    private final String path;
    @Override
    public final Object call()
    {
        return LoadContentLinkHelper.AsImage.loadFile(image, path);
    }
    public AsImageLoadCallable(LoadContentLinkHelper.AsImage image, String path)
    {
        super();
        this.image = image;
        this.path = path;
    }
}
