/*
 * Stateless RxJava Predicate shared through INSTANCE; test casts its argument to Optional and
 * returns ReadySQLiteOpenHelper.isOptionalPresent, so non-Optional input throws
 * ClassCastException.
 */
package com.ixlenia.ready.database;

import com.ixlenia.model.Optional;

import io.reactivex.functions.Predicate;

public final class OptionalPresentPredicate implements Predicate {

    public final static OptionalPresentPredicate INSTANCE = new OptionalPresentPredicate();
    private OptionalPresentPredicate() {
    }

    @Override
    public final boolean test(Object optionalItem) {
        return ReadySQLiteOpenHelper.isOptionalPresent((Optional) optionalItem);
    }
}
