/*
 * Stores a helper, as setHelper, and a subreddit composite; call passes both to the static
 * ReadySQLiteOpenHelper.saveSubreddit and returns its result, deferring that work until call is
 * invoked.
 */
package com.ixlenia.ready.database;

import com.ixlenia.ready.model.reddit.SubredditComposite;

import java.util.concurrent.Callable;

public final class SaveSubredditCallable implements Callable {

    private final ReadySQLiteOpenHelper setHelper;
    private final SubredditComposite composite;

    public SaveSubredditCallable(ReadySQLiteOpenHelper helper, SubredditComposite composite) {
        this.setHelper = helper;
        this.composite = composite;
    }

    @Override
    public final Object call() {
        return ReadySQLiteOpenHelper.saveSubreddit(this.setHelper, this.composite);
    }
}
