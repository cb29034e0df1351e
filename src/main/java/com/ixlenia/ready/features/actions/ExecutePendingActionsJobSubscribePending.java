/*
 * Turns ExecutePendingActionsJob.subscribePending into an Observable source bound to one job.
 */
package com.ixlenia.ready.features.actions;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ExecutePendingActionsJobSubscribePending implements ObservableOnSubscribe {
    private final ExecutePendingActionsJob job;

    public ExecutePendingActionsJobSubscribePending(ExecutePendingActionsJob executePendingActionsJob) {
        this.job = executePendingActionsJob;
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) {
        // Runs on every subscription, so subscribePending decides what each subscriber receives
        // and when the stream ends.
        ExecutePendingActionsJob.subscribePending(this.job, observableEmitter);
    }
}
