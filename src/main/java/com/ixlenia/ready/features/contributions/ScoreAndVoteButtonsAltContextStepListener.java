/*
 * Adapts AnimUtils multistep animation steps into calls to the holder's static
 * lambda$bindDownVoteState$5, carrying the holder, context and comment captured at construction.
 */
package com.ixlenia.ready.features.contributions;

import android.content.Context;

import com.ixlenia.ready.model.reddit.CommentComposite;
import com.ixlenia.utils.AnimUtils;

public final class ScoreAndVoteButtonsAltContextStepListener
    implements AnimUtils.MultistepAnimationListener {
  private final ScoreAndVoteButtonsComponentViewHolder holder;
  private final Context context;
  private final CommentComposite composite;

  public ScoreAndVoteButtonsAltContextStepListener(ScoreAndVoteButtonsComponentViewHolder holder,
      Context context, CommentComposite composite) {
    this.holder = holder;
    this.context = context;
    this.composite = composite;
  }

  /**
   * Each reported step position is forwarded unchanged, so all handling of the step lives in the
   * holder method.
   */
  @Override public final void onStepPosition(int position) {
    ScoreAndVoteButtonsComponentViewHolder.lambda$bindDownVoteState$5(holder, context, composite,
        position);
  }
}
