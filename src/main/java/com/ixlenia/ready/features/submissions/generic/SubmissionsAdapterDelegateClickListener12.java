/*
 * Routes a view click to the adapter delegate's twelfth click handler. It passes the delegate and
 * view holder captured at construction together with the clicked view.
 */
package com.ixlenia.ready.features.submissions.generic;

import android.view.View;

public final class SubmissionsAdapterDelegateClickListener12 implements View.OnClickListener {
    private final SubmissionsAdapterDelegate delegate;
    private final SubmissionViewHolder holder;

    public SubmissionsAdapterDelegateClickListener12(SubmissionsAdapterDelegate delegate,
                                                     SubmissionViewHolder holder) {
        this.delegate = delegate;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The handler is static; both captured references are passed explicitly.
        SubmissionsAdapterDelegate.handleClick12(delegate, holder, view);
    }
}
