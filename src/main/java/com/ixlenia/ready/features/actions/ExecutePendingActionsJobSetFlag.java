/*
 * Passes each emitted Boolean to ExecutePendingActionsJob.setFlag along with a caller-supplied
 * boolean array.
 */
package com.ixlenia.ready.features.actions;

import io.reactivex.functions.Consumer;

public final class ExecutePendingActionsJobSetFlag implements Consumer {
    /**
     * Holds the caller's array itself, not a copy, so whatever setFlag writes is visible to the
     * caller.
     */
    private final boolean[] flags;

    public ExecutePendingActionsJobSetFlag(boolean[] flags) {
        this.flags = flags;
    }

    @Override
    public final void accept(Object bool) {
        ExecutePendingActionsJob.setFlag(this.flags, (Boolean) bool);
    }
}
