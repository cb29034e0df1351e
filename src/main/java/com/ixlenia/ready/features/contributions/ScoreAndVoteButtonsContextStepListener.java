/*
 * Adapts AnimUtils multistep animation steps into calls to the holder's static
 * lambda$bindUpVoteState$4, carrying the holder, context and comment captured at construction.
 */
package com.ixlenia.ready.features.contributions;

import android.content.Context;

import com.ixlenia.ready.model.reddit.CommentComposite;
import com.ixlenia.utils.AnimUtils;

public final class ScoreAndVoteButtonsContextStepListener
    implements AnimUtils.MultistepAnimationListener {
  private final ScoreAndVoteButtonsComponentViewHolder holder;
  private final Context context;
  private final CommentComposite composite;

  public ScoreAndVoteButtonsContextStepListener(ScoreAndVoteButtonsComponentViewHolder holder,
      Context context, CommentComposite composite) {
    this.holder = holder;
    this.context = context;
    this.composite = composite;
  }

  /**
   * Forwards each step position unchanged; the three captured values stay fixed for this
   * listener's lifetime.
   */
  @Override public final void onStepPosition(int position) {
    ScoreAndVoteButtonsComponentViewHolder.lambda$bindUpVoteState$4(holder, context, composite,
        position);
  }
}
