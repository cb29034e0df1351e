/*
 * Connects a comment row holder's fields to views inside a given root and later cuts those links.
 * The constructor looks up each id under source and stores the view on the target. unbind clears
 * every one of those fields and may run only once per binding. Required lookups fail at once when
 * an id is missing or the view has the wrong class. The two stubs and the two containers may be
 * absent, and then stay null.
 */
package com.ixlenia.ready.features.comments;

import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;
import com.ixlenia.ready.view.customviews.htmlcontentviewer.view.HtmlContentView;
import com.ixlenia.ready.view.customviews.reflowtextview.ReflowTextView;

public class CommentCommentListItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets it to null, and that is how a second unbind is
   * detected.
   */
  private CommentCommentListItemViewHolder target;

  public CommentCommentListItemViewHolder_ViewBinding(CommentCommentListItemViewHolder target,
      View source) {
    this.target = target;

    // Lookups run against source only. The quoted text is used only to name the field in the error
    // raised when a required view is missing or has the wrong type.
    target.layoutContainer = Utils.findRequiredView(source, R.id.layout_comment_container, "field 'layoutContainer'");
    target.commentContainer = Utils.findRequiredView(source, R.id.comment_container, "field 'commentContainer'");
    target.commentContainerUnderlay = Utils.findRequiredView(source, R.id.comment_container_underlay, "field 'commentContainerUnderlay'");
    target.commentCollapsedChildrenCountTextView = Utils.findRequiredViewAsType(source, R.id.comment_collapsed_children_count_textview, "field 'commentCollapsedChildrenCountTextView'", TextView.class);
    target.commentAuthorImageView = Utils.findRequiredViewAsType(source, R.id.comment_author_imageview, "field 'commentAuthorImageView'", ImageView.class);
    target.commentAuthorTextView = Utils.findRequiredViewAsType(source, R.id.comment_author_textview, "field 'commentAuthorTextView'", TextView.class);
    // The flair view must be a ReflowTextView. The next lookup fetches its companion TextView by a
    // separate id, and both must exist in the layout.
    target.commentAuthorFlairTextView = Utils.findRequiredViewAsType(source, R.id.comment_author_flair_textview, "field 'commentAuthorFlairTextView'", ReflowTextView.class);
    target.commentAuthorFlairRecipientTextView = Utils.findRequiredViewAsType(source, R.id.comment_author_flair_reflow_recipient_textview, "field 'commentAuthorFlairRecipientTextView'", TextView.class);
    target.commentScoreTextView = Utils.findRequiredViewAsType(source, R.id.comment_score_textview, "field 'commentScoreTextView'", TextView.class);
    target.commentAgeTextView = Utils.findRequiredViewAsType(source, R.id.comment_age_textview, "field 'commentAgeTextView'", TextView.class);
    target.commentSubredditTextView = Utils.findRequiredViewAsType(source, R.id.comment_subreddit_textview, "field 'commentSubredditTextView'", TextView.class);
    target.commentGildedIndicatorImageView = Utils.findRequiredViewAsType(source, R.id.comment_gilded_indicator_imageview, "field 'commentGildedIndicatorImageView'", ImageView.class);
    target.commentGildedIndicatorCountTextView = Utils.findRequiredViewAsType(source, R.id.comment_gilded_indicator_count_textview, "field 'commentGildedIndicatorCountTextView'", TextView.class);
    // In this layout comment_body_textview must be an HtmlContentView, or the type check fails
    // when the holder is built.
    target.commentBodyHtmlContentView = Utils.findRequiredViewAsType(source, R.id.comment_body_textview, "field 'commentBodyHtmlContentView'", HtmlContentView.class);
    target.linkPreviewsContainer = Utils.findRequiredViewAsType(source, R.id.link_previews_container, "field 'linkPreviewsContainer'", ViewGroup.class);
    target.linkPreviewContainer = Utils.findRequiredViewAsType(source, R.id.link_preview_container, "field 'linkPreviewContainer'", ViewGroup.class);
    target.linkPreviewImageView = Utils.findRequiredViewAsType(source, R.id.link_preview_imageview, "field 'linkPreviewImageView'", ImageView.class);
    target.linkPreviewPlaceholderImageView = Utils.findRequiredViewAsType(source, R.id.link_preview_placeholder_imageview, "field 'linkPreviewPlaceholderImageView'", ImageView.class);
    target.linkPreviewMainTextView = Utils.findRequiredViewAsType(source, R.id.link_preview_main_textview, "field 'linkPreviewMainTextView'", TextView.class);
    target.linkPreviewSecondaryTextView = Utils.findRequiredViewAsType(source, R.id.link_preview_secondary_textview, "field 'linkPreviewSecondaryTextView'", TextView.class);
    // The divider is kept as a plain View, so the layout may use any view class for it.
    target.commentDivider = Utils.findRequiredView(source, R.id.divider, "field 'commentDivider'");
    // The options stub and the text contribution stub are optional. A layout without them leaves
    // the field null instead of failing, so callers must check for null.
    target.commentOptionsContainerViewStub = Utils.findOptionalViewAsType(source, R.id.comment_options_container_viewstub, "field 'commentOptionsContainerViewStub'", ViewStubCompat.class);
    // A plain findViewById: the field holds whatever is in the tree at construction time, or null.
    // A container inflated from the stub later is not picked up here.
    target.commentOptionsContainer = source.findViewById(R.id.comment_options_container);
    target.textContributionContainerViewStub = Utils.findOptionalViewAsType(source, R.id.text_contribution_container_viewstub, "field 'textContributionContainerViewStub'", ViewStubCompat.class);
    target.textContributionContainer = source.findViewById(R.id.text_contribution_container);
  }

  /**
   * Throws if called twice. It detaches from the holder before clearing fields, so this binding no
   * longer references it.
   */
  @Override
  public void unbind() {
    CommentCommentListItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, the optional ones included, so the holder
    // must not touch its views after unbind.
    target.layoutContainer = null;
    target.commentContainer = null;
    target.commentContainerUnderlay = null;
    target.commentCollapsedChildrenCountTextView = null;
    target.commentAuthorImageView = null;
    target.commentAuthorTextView = null;
    target.commentAuthorFlairTextView = null;
    target.commentAuthorFlairRecipientTextView = null;
    target.commentScoreTextView = null;
    target.commentAgeTextView = null;
    target.commentSubredditTextView = null;
    target.commentGildedIndicatorImageView = null;
    target.commentGildedIndicatorCountTextView = null;
    target.commentBodyHtmlContentView = null;
    target.linkPreviewsContainer = null;
    target.linkPreviewContainer = null;
    target.linkPreviewImageView = null;
    target.linkPreviewPlaceholderImageView = null;
    target.linkPreviewMainTextView = null;
    target.linkPreviewSecondaryTextView = null;
    target.commentDivider = null;
    target.commentOptionsContainerViewStub = null;
    target.commentOptionsContainer = null;
    target.textContributionContainerViewStub = null;
    target.textContributionContainer = null;
  }
}
