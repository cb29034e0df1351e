/*
 * Fills the preview holder's seven fields from views under source and clears them on unbind. Every
 * lookup is required, so a missing id or a view of the wrong class stops construction with an
 * error that names the field.
 */
package com.ixlenia.ready.features.comments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;
import com.ixlenia.ready.view.customviews.htmlcontentviewer.view.HtmlTextView;

public class CommentPreviewViewHolder_ViewBinding implements Unbinder {
  private CommentPreviewViewHolder target;

  public CommentPreviewViewHolder_ViewBinding(CommentPreviewViewHolder target, View source) {
    this.target = target;

    target.layoutContainer = Utils.findRequiredView(source, R.id.layout_comment_preview_container, "field 'layoutContainer'");
    target.commentAuthorTextView = Utils.findRequiredViewAsType(source, R.id.comment_author_textview, "field 'commentAuthorTextView'", TextView.class);
    target.commentScoreTextView = Utils.findRequiredViewAsType(source, R.id.comment_score_textview, "field 'commentScoreTextView'", TextView.class);
    target.commentAgeTextView = Utils.findRequiredViewAsType(source, R.id.comment_age_textview, "field 'commentAgeTextView'", TextView.class);
    // Here comment_body_textview must be an HtmlTextView. The full comment row binds the same id
    // to an HtmlContentView, so each layout must use the matching class.
    target.commentBodyTextView = Utils.findRequiredViewAsType(source, R.id.comment_body_textview, "field 'commentBodyTextView'", HtmlTextView.class);
    target.commentBulletOneTextView = Utils.findRequiredViewAsType(source, R.id.comment_bullet_one_textview, "field 'commentBulletOneTextView'", TextView.class);
    target.commentBulletTwoTextView = Utils.findRequiredViewAsType(source, R.id.comment_bullet_two_textview, "field 'commentBulletTwoTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is nulled before the fields are cleared, so a repeated unbind hits the check above
    // and throws.
    CommentPreviewViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContainer = null;
    target.commentAuthorTextView = null;
    target.commentScoreTextView = null;
    target.commentAgeTextView = null;
    target.commentBodyTextView = null;
    target.commentBulletOneTextView = null;
    target.commentBulletTwoTextView = null;
  }
}
