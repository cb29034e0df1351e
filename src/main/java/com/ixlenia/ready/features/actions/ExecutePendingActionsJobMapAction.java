/*
 * Exposes ExecutePendingActionsJob.mapAction as a shared, stateless RxJava Function that maps each
 * emitted Action to whatever that method returns.
 */
package com.ixlenia.ready.features.actions;

import com.ixlenia.ready.features.actions.model.Action;

import io.reactivex.functions.Function;

public final class ExecutePendingActionsJobMapAction implements Function {
    public static final ExecutePendingActionsJobMapAction INSTANCE = new ExecutePendingActionsJobMapAction();

    private ExecutePendingActionsJobMapAction() {
    }

    @Override
    public final Object apply(Object action) {
        // Assumes every upstream item is an Action; anything else fails the cast.
        return ExecutePendingActionsJob.mapAction((Action) action);
    }
}
