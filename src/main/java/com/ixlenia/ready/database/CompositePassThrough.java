/*
 * Holds one SubredditComposite, fixed at construction, and on each call returns what
 * ReadySQLiteOpenHelper$9.passThroughChecked gives back for it.
 */
package com.ixlenia.ready.database;

import com.ixlenia.ready.model.reddit.SubredditComposite;

import java.util.concurrent.Callable;

/**
 * Hands back the captured composite when called; ReadySQLiteOpenHelper$9 emits it through
 * Observable.fromCallable.
 */
final class CompositePassThrough implements Callable<SubredditComposite> {
    private final SubredditComposite subredditComposite;

    CompositePassThrough(SubredditComposite subredditComposite) {
        this.subredditComposite = subredditComposite;
    }

    @Override
    public SubredditComposite call() {
        // This call declares no checked exceptions, so only unchecked ones can leave it.
        return ReadySQLiteOpenHelper$9.passThroughChecked(this.subredditComposite);
    }
}
