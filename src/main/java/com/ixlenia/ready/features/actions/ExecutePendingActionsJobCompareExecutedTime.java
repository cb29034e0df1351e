/*
 * Adapts ExecutePendingActionsJob.compareByExecutedTime into a Comparator<Action>, so action lists
 * can be sorted by that rule.
 */
package com.ixlenia.ready.features.actions;

import com.ixlenia.ready.features.actions.model.Action;

import java.util.Comparator;

public final class ExecutePendingActionsJobCompareExecutedTime implements Comparator<Action> {
    /**
     * One shared, stateless instance; the private constructor prevents creating others.
     */
    public static final ExecutePendingActionsJobCompareExecutedTime INSTANCE = new ExecutePendingActionsJobCompareExecutedTime();

    private ExecutePendingActionsJobCompareExecutedTime() {
    }

    @Override
    public final int compare(Action action, Action action2) {
        return ExecutePendingActionsJob.compareByExecutedTime(action, action2);
    }
}
