/*
 * Forwards a view click to the adapter delegate's ninth click handler. It passes the delegate, the
 * view holder fixed at construction and the clicked view.
 */
package com.ixlenia.ready.features.submissions.generic;

import android.view.View;

public final class SubmissionsAdapterDelegateClickListener9 implements View.OnClickListener {
  private final SubmissionsAdapterDelegate delegate;
  private final SubmissionViewHolder holder;

  public SubmissionsAdapterDelegateClickListener9(SubmissionsAdapterDelegate delegate, SubmissionViewHolder holder) {
    this.delegate = delegate;
    this.holder = holder;
  }

  @Override
  public final void onClick(View view) {
    SubmissionsAdapterDelegate.handleClick9(delegate, holder, view);
  }
}
