/*
 * Maps each SubredditComposite to an ObservableSource: an empty one when the composite has no id,
 * otherwise a deferred source built around a CompositePassThrough. The enclosing
 * ReadySQLiteOpenHelper is kept in this$0. The static passThroughChecked returns a composite
 * unchanged while letting any throwable escape without a throws clause.
 */
package com.ixlenia.ready.database;

import com.ixlenia.ready.model.reddit.SubredditComposite;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class ReadySQLiteOpenHelper$9 implements Function {
    final ReadySQLiteOpenHelper this$0;

    public static SubredditComposite passThroughChecked(SubredditComposite composite) {
        try {
            // passThrough declares throws Exception, so this try/catch is what lets
            // passThroughChecked compile without declaring one.
            return passThrough(composite);
        } catch (Throwable thrown) {
            // Writing throw before rethrow satisfies the compiler that this path ends. rethrow
            // itself always throws, so its return value is never used.
            throw rethrow(thrown);
        }
    }

    private static SubredditComposite passThrough(SubredditComposite s) throws Exception {
        return s;
    }

    ReadySQLiteOpenHelper$9(ReadySQLiteOpenHelper helper) {
        this.this$0 = helper;
    }

    public ObservableSource<SubredditComposite> toCompositeSource(SubredditComposite subredditComposite) throws Exception {
        // An empty source completes without emitting, so a stream that flattens these sources
        // drops id-less composites instead of failing.
        if (subredditComposite.getId() == null) {
            return Observable.empty();
        }
        // fromCallable defers running CompositePassThrough until subscription, and it runs again
        // on each subscription.
        return Observable.fromCallable(new CompositePassThrough(subredditComposite));
    }

    @Override
    public Object apply(Object object) throws Exception {
        return toCompositeSource((SubredditComposite) object);
    }

    // Throws any throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so the original throwable, even a checked one,
        // propagates as is.
        throw (T) thrown;
    }
}
