/*
 * Defers building content-link values until call(): the link captured at construction is passed to
 * the static ReadySQLiteOpenHelper.contentLinkValues, and its result is returned unchanged.
 */
package com.ixlenia.ready.database;

import com.ixlenia.ready.features.contentviewers.model.ContentLink;

import java.util.concurrent.Callable;

public final class ContentLinkValuesCallable implements Callable {

    private final ContentLink link;

    public ContentLinkValuesCallable(ContentLink link) {
        this.link = link;
    }

    @Override
    public final Object call() {
        return ReadySQLiteOpenHelper.contentLinkValues(this.link);
    }
}
