/*
 * Routes a view click to the adapter delegate's eleventh click handler. It passes the delegate and
 * view holder captured at construction together with the clicked view.
 */
package com.ixlenia.ready.features.submissions.generic;

import android.view.View;

public final class SubmissionsAdapterDelegateClickListener11 implements View.OnClickListener {
    private final SubmissionsAdapterDelegate delegate;
    private final SubmissionViewHolder holder;

    public SubmissionsAdapterDelegateClickListener11(SubmissionsAdapterDelegate delegate,
                                                     SubmissionViewHolder holder) {
        this.delegate = delegate;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The handler is static; both captured references are passed explicitly.
        SubmissionsAdapterDelegate.handleClick11(this.delegate, this.holder, view);
    }
}
