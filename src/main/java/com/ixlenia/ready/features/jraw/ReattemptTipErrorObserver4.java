package com.ixlenia.ready.features.jraw;

import com.ixlenia.ready.other.rxjava.DisposableOnErrorObserver;
import com.ixlenia.ready.utils.ReadyUtils;

/**
 * On any error, shows the reattempt tip on the owning fragment. The throwable itself is not
 * inspected.
 */
class ReattemptTipErrorObserver4 extends DisposableOnErrorObserver {
    final PaginatorFragment$10 owner;

    ReattemptTipErrorObserver4(final PaginatorFragment$10 paginatorFragment$10) {
        this.owner = paginatorFragment$10;
    }

    @Override
    public void handleError(final Throwable t) {
        ReadyUtils.showReattemptTip(this.owner.fragment);
    }
}
