/*
 * Forwards each AnimUtils animation step position to the holder's static lambda$bindUpVoteState$3,
 * together with the holder and comment captured at construction.
 */
package com.ixlenia.ready.features.contributions;

import com.ixlenia.ready.model.reddit.CommentComposite;
import com.ixlenia.utils.AnimUtils;

public final class ScoreAndVoteButtonsStepListener implements AnimUtils.MultistepAnimationListener {
  private final ScoreAndVoteButtonsComponentViewHolder holder;
  private final CommentComposite composite;

  public ScoreAndVoteButtonsStepListener(ScoreAndVoteButtonsComponentViewHolder holder,
      CommentComposite composite) {
    this.holder = holder;
    this.composite = composite;
  }

  /**
   * Unlike the other up-vote step listener, this one captures no Context and passes none.
   */
  @Override public final void onStepPosition(int position) {
    ScoreAndVoteButtonsComponentViewHolder.lambda$bindUpVoteState$3(holder, composite, position);
  }
}
