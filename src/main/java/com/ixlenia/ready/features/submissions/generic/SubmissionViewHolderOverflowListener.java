/*
 * Bridges the reflow text view's overflow callback to a static handler on the submission view
 * holder. It passes along the holder fixed at construction together with each calculated overflow
 * text.
 */
package com.ixlenia.ready.features.submissions.generic;

import com.ixlenia.ready.view.customviews.reflowtextview.ReflowTextView;

public final class SubmissionViewHolderOverflowListener
    implements ReflowTextView.OverflowTextListener {
  private final SubmissionViewHolder holder;

  public SubmissionViewHolderOverflowListener(
      SubmissionViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void overflowTextCalculated(CharSequence sequence) {
    SubmissionViewHolder.onOverflowTextCalculated(holder, sequence);
  }
}
