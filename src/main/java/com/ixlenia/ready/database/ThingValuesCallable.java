/*
 * Captures a ThingForwarder; call returns ReadySQLiteOpenHelper.thingValues for it, so the values
 * are produced only when call runs.
 */
package com.ixlenia.ready.database;

import com.ixlenia.ready.model.reddit.ThingForwarder;

import java.util.concurrent.Callable;

public final class ThingValuesCallable implements Callable {

    private final ThingForwarder forwarder;

    public ThingValuesCallable(ThingForwarder forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public final Object call() {
        return ReadySQLiteOpenHelper.thingValues(this.forwarder);
    }
}
