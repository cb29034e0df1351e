/*
 * Turns a view click into a call to the adapter delegate's first click handler. It passes the
 * delegate and view holder fixed at construction, plus the clicked view.
 */
package com.ixlenia.ready.features.submissions.generic;

import android.view.View;

public final class SubmissionsAdapterDelegateClickListener1 implements View.OnClickListener {
    private final SubmissionsAdapterDelegate delegate;
    private final SubmissionViewHolder holder;

    public SubmissionsAdapterDelegateClickListener1(SubmissionsAdapterDelegate delegate,
                                                    SubmissionViewHolder holder) {
        this.delegate = delegate;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Static call, so the delegate is passed explicitly.
        SubmissionsAdapterDelegate.handleClick1(delegate, holder, view);
    }
}
