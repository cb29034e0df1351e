/*
 * Wraps ExecutePendingActionsJob.handleResults as an RxJava Consumer bound to one job instance, so
 * the Map a stream emits goes back to that job.
 */
package com.ixlenia.ready.features.actions;

import io.reactivex.functions.Consumer;

import java.util.Map;

public final class ExecutePendingActionsJobHandleResults implements Consumer {
    private final ExecutePendingActionsJob job;

    public ExecutePendingActionsJobHandleResults(ExecutePendingActionsJob executePendingActionsJob) {
        this.job = executePendingActionsJob;
    }

    @Override
    public final void accept(Object results) {
        // Assumes the upstream emits a Map; any other value fails this cast.
        ExecutePendingActionsJob.handleResults(this.job, (Map) results);
    }
}
