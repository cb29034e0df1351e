/*
 * Receives position updates from a multistep animation. It relays each update, with the holder,
 * vote direction and context captured at construction, to the second vote-step animation routine
 * on the submission view holder.
 */
package com.ixlenia.ready.features.submissions.generic;

import android.content.Context;

import com.ixlenia.ready.model.reddit.VoteDirection;
import com.ixlenia.utils.AnimUtils;

public final class SubmissionViewHolderVoteStepListener2
    implements AnimUtils.MultistepAnimationListener {
  private final VoteDirection direction;
  private final SubmissionViewHolder holder;
  private final android.content.Context context;

  public SubmissionViewHolderVoteStepListener2(SubmissionViewHolder holder, VoteDirection direction, Context context) {
    this.holder = holder;
    this.direction = direction;
    this.context = context;
  }

  @Override
  public final void onStepPosition(int position) {
    // This listener adds no logic of its own; the position goes through as received.
    SubmissionViewHolder.animateVoteStep2(holder, direction, context, position);
  }
}
