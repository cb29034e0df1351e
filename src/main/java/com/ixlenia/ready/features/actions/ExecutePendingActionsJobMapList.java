/*
 * Exposes ExecutePendingActionsJob.mapList as a shared, stateless RxJava Function, turning each
 * emitted List into that method's result.
 */
package com.ixlenia.ready.features.actions;

import io.reactivex.functions.Function;

import java.util.List;

public final class ExecutePendingActionsJobMapList implements Function {
    public static final ExecutePendingActionsJobMapList INSTANCE = new ExecutePendingActionsJobMapList();

    private ExecutePendingActionsJobMapList() {
    }

    @Override
    public final Object apply(Object list) {
        // The emitted value must be a List.
        return ExecutePendingActionsJob.mapList((List) list);
    }
}
