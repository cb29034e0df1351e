/*
 * Wraps a deferred playback call as a Runnable. The helper, submission composite, view holder,
 * timestamp and flag are captured when the task is built and handed unchanged to a static helper
 * method when it runs.
 */
package com.ixlenia.ready.features.submissions.generic;

import com.ixlenia.ready.model.reddit.SubmissionComposite;

public final class SubmissionViewHolderPlayableContentHelperRunnable implements Runnable {
  private final SubmissionComposite composite;
  private final SubmissionViewHolderPlayableContentHelper helper;
  private final long timestamp;
  private final boolean flag;
  private final SubmissionViewHolder holder;

  public SubmissionViewHolderPlayableContentHelperRunnable(
      SubmissionViewHolderPlayableContentHelper helper,
      SubmissionComposite submissionComposite,
      SubmissionViewHolder holder,
      long timestamp,
      boolean flag) {
    this.helper = helper;
    composite = submissionComposite;
    this.holder = holder;
    this.timestamp = timestamp;
    this.flag = flag;
  }

  @Override
  public final void run() {
    // The arguments are the references and values captured at construction; none is looked up
    // again when the task fires.
    SubmissionViewHolderPlayableContentHelper.runDelayedPlayback(helper, composite, holder,
        timestamp, flag);
  }
}
