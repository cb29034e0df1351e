/*
 * Stateless RxJava filter shared through INSTANCE that casts each value to a File and lets it
 * through only when AsImage.fileExists returns true for it.
 */
package com.ixlenia.ready.features.contentviewers.utils;

import io.reactivex.functions.Predicate;

import java.io.File;

public final class AsImageFileExistsPredicate implements Predicate
{
    public final static AsImageFileExistsPredicate INSTANCE = new AsImageFileExistsPredicate();
    @Override
    public final boolean test(Object value)
    {
        return LoadContentLinkHelper.AsImage.fileExists(((File) value));
    }
    private AsImageFileExistsPredicate()
    {

    }
}
