/*
 * Wires IsolatedCommentViewHolder's fields to views found under a root view and clears them again
 * on unbind. Only the card container and the title view are required. The others are looked up
 * optionally and left null when the layout lacks them, which is why the holder null-checks them.
 */
package com.ixlenia.ready.features.isolatedcomments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class IsolatedCommentViewHolder_ViewBinding implements Unbinder {
  private IsolatedCommentViewHolder target;

  public IsolatedCommentViewHolder_ViewBinding(IsolatedCommentViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing, so a layout without the card container fails
    // when the holder is created.
    target.commentCardContainer = Utils.findRequiredView(source, R.id.main_card_cardview, "field 'commentCardContainer'");
    // Plain findViewById, which yields null when the layout has no subreddit container.
    target.subredditContainer = source.findViewById(R.id.card_subreddit_container);
    target.subredditNameTextView = Utils.findOptionalViewAsType(source, R.id.card_subreddit_textview, "field 'subredditNameTextView'", TextView.class);
    target.subredditIconImageView = Utils.findOptionalViewAsType(source, R.id.card_subreddit_imageview, "field 'subredditIconImageView'", ImageView.class);
    target.subredditIconBackgroundImageView = Utils.findOptionalViewAsType(source, R.id.subreddit_icon_background_imageview, "field 'subredditIconBackgroundImageView'", ImageView.class);
    target.subredditIconLetterRImageView = Utils.findOptionalViewAsType(source, R.id.subreddit_icon_letter_r_imageview, "field 'subredditIconLetterRImageView'", ImageView.class);
    target.submissionTitleTextView = Utils.findRequiredViewAsType(source, R.id.isolated_comment_card_title_textview, "field 'submissionTitleTextView'", TextView.class);
    target.submissionTitleReflowRecipientTextView = Utils.findOptionalViewAsType(source, R.id.isolated_comment_card_title_reflow_recipient_textview, "field 'submissionTitleReflowRecipientTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    IsolatedCommentViewHolder target = this.target;
    // Unbinding twice throws; the target is nulled first so that a second call detects it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields set by the constructor are cleared; commentView is not touched.
    target.commentCardContainer = null;
    target.subredditContainer = null;
    target.subredditNameTextView = null;
    target.subredditIconImageView = null;
    target.subredditIconBackgroundImageView = null;
    target.subredditIconLetterRImageView = null;
    target.submissionTitleTextView = null;
    target.submissionTitleReflowRecipientTextView = null;
  }
}
