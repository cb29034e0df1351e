/*
 * Routes a view click to the adapter delegate's tenth click handler. It passes along the delegate
 * and submission view holder captured at construction and the view that was clicked.
 */
package com.ixlenia.ready.features.submissions.generic;

import android.view.View;

public final class SubmissionsAdapterDelegateClickListener10 implements View.OnClickListener {
  private final SubmissionsAdapterDelegate delegate;
  private final SubmissionViewHolder holder;

  public SubmissionsAdapterDelegateClickListener10(SubmissionsAdapterDelegate delegate, SubmissionViewHolder holder) {
    this.delegate = delegate;
    this.holder = holder;
  }

  @Override
  public final void onClick(View view) {
    SubmissionsAdapterDelegate.handleClick10(this.delegate, this.holder, view);
  }
}
