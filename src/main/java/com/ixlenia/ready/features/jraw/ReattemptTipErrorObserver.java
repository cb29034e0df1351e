/*
 * Error-only observer: when the observed stream fails, it shows the reattempt tip on the fragment
 * reached through owner. Other events are left to DisposableOnErrorObserver.
 */
package com.ixlenia.ready.features.jraw;

import com.ixlenia.ready.other.rxjava.DisposableOnErrorObserver;
import com.ixlenia.ready.utils.ReadyUtils;

class ReattemptTipErrorObserver extends DisposableOnErrorObserver {
    final PaginatorFragment$10 owner;

    ReattemptTipErrorObserver(final PaginatorFragment$10 owner) {
        this.owner = owner;
    }

    @Override
    public void handleError(final Throwable t) {
        ReadyUtils.showReattemptTip(this.owner.fragment);
    }
}
