/*
 * Exposes ExecutePendingActionsJob.logPendingCount as a shared, stateless RxJava Consumer for a
 * side-effect step on a stream that emits Lists.
 */
package com.ixlenia.ready.features.actions;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class ExecutePendingActionsJobLogPendingCount implements Consumer {
    public static final ExecutePendingActionsJobLogPendingCount INSTANCE = new ExecutePendingActionsJobLogPendingCount();

    private ExecutePendingActionsJobLogPendingCount() {
    }

    @Override
    public final void accept(Object list) {
        // The emitted value is cast to a raw List before being logged.
        ExecutePendingActionsJob.logPendingCount((List) list);
    }
}
