/*
 * Ties the comment options holder's fields to the button views under a given root, and clears them
 * again on unbind. All seven lookups are required. The root passed to the holder's constructor
 * must therefore contain the options container and every button as an ImageView, or construction
 * fails.
 */
package com.ixlenia.ready.features.comments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class CommentOptionsComponentViewHolder_ViewBinding implements Unbinder {
  private CommentOptionsComponentViewHolder target;

  public CommentOptionsComponentViewHolder_ViewBinding(CommentOptionsComponentViewHolder target,
      View source) {
    this.target = target;

    // The container is kept as a plain View, so its id may name any view class. bindData takes its
    // Context and sets its background color.
    target.commentOptionsContainer = Utils.findRequiredView(source, R.id.comment_options_container, "field 'commentOptionsContainer'");
    target.commentOptionsUpvoteImageView = Utils.findRequiredViewAsType(source, R.id.comment_options_upvote_imageview, "field 'commentOptionsUpvoteImageView'", ImageView.class);
    target.commentOptionsDownvoteImageView = Utils.findRequiredViewAsType(source, R.id.comment_options_downvote_imageview, "field 'commentOptionsDownvoteImageView'", ImageView.class);
    target.commentOptionsSaveImageView = Utils.findRequiredViewAsType(source, R.id.comment_options_save_imageview, "field 'commentOptionsSaveImageView'", ImageView.class);
    target.commentOptionsReplyImageView = Utils.findRequiredViewAsType(source, R.id.comment_options_reply_imageview, "field 'commentOptionsReplyImageView'", ImageView.class);
    target.commentOptionsParentImageView = Utils.findRequiredViewAsType(source, R.id.comment_options_view_parent_imageview, "field 'commentOptionsParentImageView'", ImageView.class);
    target.commentOptionsOverflowImageView = Utils.findRequiredViewAsType(source, R.id.comment_options_overflow_imageview, "field 'commentOptionsOverflowImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommentOptionsComponentViewHolder target = this.target;
    // A second unbind throws, because target is nulled below before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the container is null, so the holder's bindData must not be called once unbound.
    target.commentOptionsContainer = null;
    target.commentOptionsUpvoteImageView = null;
    target.commentOptionsDownvoteImageView = null;
    target.commentOptionsSaveImageView = null;
    target.commentOptionsReplyImageView = null;
    target.commentOptionsParentImageView = null;
    target.commentOptionsOverflowImageView = null;
  }
}
