/*
 * Forwards a view click to the adapter delegate's sixth click handler. It passes the delegate, the
 * view holder fixed at construction and the clicked view.
 */
package com.ixlenia.ready.features.submissions.generic;

import android.view.View;

public final class SubmissionsAdapterDelegateClickListener6 implements View.OnClickListener {
  private final SubmissionsAdapterDelegate delegate;
  private final SubmissionViewHolder holder;

  public SubmissionsAdapterDelegateClickListener6(SubmissionsAdapterDelegate delegate, SubmissionViewHolder holder) {
    this.delegate = delegate;
    this.holder = holder;
  }

  @Override
  public final void onClick(View view) {
    SubmissionsAdapterDelegate.handleClick6(delegate, holder, view);
  }
}
