/*
 * Captures a collection of submissions; call returns ReadySQLiteOpenHelper.saveSubmissions for it,
 * reached only when call is invoked on the calling thread.
 */
package com.ixlenia.ready.database;

import java.util.Collection;
import java.util.concurrent.Callable;

public final class SaveSubmissionsCallable implements Callable {

    private final Collection submissions;

    public SaveSubmissionsCallable(Collection submissions) {
        this.submissions = submissions;
    }

    @Override
    public final Object call() {
        return ReadySQLiteOpenHelper.saveSubmissions(this.submissions);
    }
}
