/*
 * Exposes ExecutePendingActionsJob.isRecent as a stateless RxJava Predicate, so it can act as a
 * filter over a stream of Action values.
 */
package com.ixlenia.ready.features.actions;

import com.ixlenia.ready.features.actions.model.Action;

import io.reactivex.functions.Predicate;

public final class ExecutePendingActionsJobIsRecent implements Predicate {
    public static final ExecutePendingActionsJobIsRecent INSTANCE = new ExecutePendingActionsJobIsRecent();

    private ExecutePendingActionsJobIsRecent() {
    }

    @Override
    public final boolean test(Object action) {
        // Every emitted item must be an Action, or this cast throws.
        return ExecutePendingActionsJob.isRecent((Action) action);
    }
}
