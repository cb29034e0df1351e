/*
 * Adapts ExecutePendingActionsJob.compareByCreatedTime into a Comparator<Action>, so action lists
 * can be sorted by that rule.
 */
package com.ixlenia.ready.features.actions;

import com.ixlenia.ready.features.actions.model.Action;

import java.util.Comparator;

public final class ExecutePendingActionsJobCompareByCreatedTime implements Comparator<Action> {
    /**
     * One shared, stateless instance, reused wherever this ordering is needed.
     */
    public static final ExecutePendingActionsJobCompareByCreatedTime INSTANCE = new ExecutePendingActionsJobCompareByCreatedTime();

    private ExecutePendingActionsJobCompareByCreatedTime() {
    }

    @Override
    public final int compare(Action action, Action action2) {
        return ExecutePendingActionsJob.compareByCreatedTime(action, action2);
    }
}
