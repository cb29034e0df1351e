/*
 * Holds a helper and a list of content links; call hands both to the static
 * ReadySQLiteOpenHelper.saveContentLinks. The list reference is stored, so edits made before call
 * are seen.
 */
package com.ixlenia.ready.database;

import java.util.List;
import java.util.concurrent.Callable;

public final class SaveContentLinksCallable implements Callable {

    private final ReadySQLiteOpenHelper helper;
    private final List links;

    public SaveContentLinksCallable(ReadySQLiteOpenHelper helper, List links) {
        this.helper = helper;
        this.links = links;
    }

    @Override
    public final Object call() {
        return ReadySQLiteOpenHelper.saveContentLinks(this.helper, this.links);
    }
}
