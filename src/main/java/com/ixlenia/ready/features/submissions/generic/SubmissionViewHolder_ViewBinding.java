/*
 * Binds the views of one submission card layout to the fields of a SubmissionViewHolder, and later
 * releases them, using the ButterKnife Unbinder pattern. The constructor searches the given root
 * view once and assigns each found view straight to a holder field. unbind clears those same
 * fields and drops its own reference to the holder. Each binding instance serves one holder and
 * can be unbound only once, so a second unbind throws. A view missing from the layout either fails
 * construction or leaves its field null, depending on which lookup call that field uses.
 */
package com.ixlenia.ready.features.submissions.generic;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;
import com.ixlenia.ready.features.contentviewers.contentviewerview.ContentViewerView;
import com.ixlenia.ready.view.customviews.htmlcontentviewer.view.HtmlContentView;
import com.ixlenia.ready.view.customviews.reflowtextview.ReflowTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.varunest.sparkbutton.SparkButton;

/**
 * Implements Unbinder so callers can release the holder's view references through that interface
 * without knowing the holder type.
 */
public class SubmissionViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private SubmissionViewHolder target;

  /**
   * source is the root view; every lookup below searches only within it, and all lookups run in
   * this one call, so views added to the hierarchy later are never picked up by this binding.
   */
  public SubmissionViewHolder_ViewBinding(SubmissionViewHolder target, View source) {
    this.target = target;

    // Utils.findRequiredView throws IllegalStateException, with the quoted field description in
    // its message, when the id is not found, so a layout without this container fails here at
    // binding time rather than later with a null field.
    target.layoutContainer = Utils.findRequiredView(source, R.id.layout_container, "field 'layoutContainer'");
    // Plain findViewById leaves the field null when the layout has no such id, so code that reads
    // this field, or any other field filled by findViewById here, must handle null.
    target.submissionCardTouchEffectContainer = source.findViewById(R.id.submission_card_touch_effect_container);
    target.submissionCardContainer = Utils.findRequiredView(source, R.id.main_card_cardview, "field 'submissionCardContainer'");
    target.submissionCardShadow = source.findViewById(R.id.submission_card_shadow);
    target.itemLayoutViewDivider = source.findViewById(R.id.cardview_divider);
    target.subredditContainer = source.findViewById(R.id.card_subreddit_container);
    // findOptionalViewAsType also gives null for a missing id, but it casts a found view to
    // ImageView and throws if the view has another type; the description string only appears in
    // that error message.
    target.subredditIconImageView = Utils.findOptionalViewAsType(source, R.id.card_subreddit_imageview, "field 'subredditIconImageView'", ImageView.class);
    target.subredditIconBackgroundImageView = Utils.findOptionalViewAsType(source, R.id.subreddit_icon_background_imageview, "field 'subredditIconBackgroundImageView'", ImageView.class);
    target.subredditIconLetterRImageView = Utils.findOptionalViewAsType(source, R.id.subreddit_icon_letter_r_imageview, "field 'subredditIconLetterRImageView'", ImageView.class);
    target.subredditNameTextView = Utils.findOptionalViewAsType(source, R.id.card_subreddit_textview, "field 'subredditNameTextView'", TextView.class);
    target.subredditAuthorSeparatorTextView = Utils.findOptionalViewAsType(source, R.id.submission_card_header_subreddit_author_separator, "field 'subredditAuthorSeparatorTextView'", TextView.class);
    target.authorContainer = source.findViewById(R.id.submission_card_author_container);
    target.authorTextView = Utils.findOptionalViewAsType(source, R.id.submission_card_author_textview, "field 'authorTextView'", TextView.class);
    target.submittedPrefixTextView = Utils.findOptionalViewAsType(source, R.id.submission_card_submitted_constant_textview, "field 'submittedPrefixTextView'", TextView.class);
    target.authorByConstantTextView = Utils.findOptionalViewAsType(source, R.id.submission_card_by_constant_textview, "field 'authorByConstantTextView'", TextView.class);
    target.agoToConstantTextView = Utils.findOptionalViewAsType(source, R.id.submission_card_ago_to_constant_textview, "field 'agoToConstantTextView'", TextView.class);
    target.domainTextViewContainer = source.findViewById(R.id.submission_card_domain_textview_container);
    target.domainTextView = Utils.findOptionalViewAsType(source, R.id.submission_card_domain_textview, "field 'domainTextView'", TextView.class);
    target.titleFlexBoxLayoutContainer = Utils.findOptionalViewAsType(source, R.id.submission_card_title_flexboxlayout_container, "field 'titleFlexBoxLayoutContainer'", FlexboxLayout.class);
    // The title views and the stickied, NSFW and spoiler flair views below are required, so every
    // layout bound through this class must contain all of them; titleTextView must also be a
    // ReflowTextView or the cast fails.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.submission_card_title_textview, "field 'titleTextView'", ReflowTextView.class);
    target.titleReflowRecipientTextView = Utils.findRequiredViewAsType(source, R.id.submission_card_title_reflow_recipient_textview, "field 'titleReflowRecipientTextView'", TextView.class);
    target.stickiedFlairContainer = Utils.findRequiredView(source, R.id.submission_card_stickied_flair_textview_container, "field 'stickiedFlairContainer'");
    target.stickiedFlairTextView = Utils.findRequiredViewAsType(source, R.id.submission_card_stickied_flair_textview, "field 'stickiedFlairTextView'", TextView.class);
    target.nsfwFlairContainer = Utils.findRequiredView(source, R.id.submission_card_nsfw_flair_textview_container, "field 'nsfwFlairContainer'");
    target.nsfwFlairTextView = Utils.findRequiredViewAsType(source, R.id.submission_card_nsfw_flair_textview, "field 'nsfwFlairTextView'", TextView.class);
    target.spoilerFlairContainer = Utils.findRequiredView(source, R.id.submission_card_spoiler_flair_textview_container, "field 'spoilerFlairContainer'");
    target.spoilerFlairTextView = Utils.findRequiredViewAsType(source, R.id.submission_card_spoiler_flair_textview, "field 'spoilerFlairTextView'", TextView.class);
    target.flairTextViewContainer = source.findViewById(R.id.submission_card_submission_flair_textview_container);
    target.flairTextView = Utils.findOptionalViewAsType(source, R.id.submission_card_submission_flair_textview, "field 'flairTextView'", TextView.class);
    target.gildedIndicatorContainer = source.findViewById(R.id.submission_card_gilded_indicator_container);
    target.gildedIndicatorImageView = Utils.findOptionalViewAsType(source, R.id.submission_card_gilded_indicator_imageview, "field 'gildedIndicatorImageView'", ImageView.class);
    target.gildedIndicatorCountTextView = Utils.findOptionalViewAsType(source, R.id.submission_card_gilded_indicator_count_textview, "field 'gildedIndicatorCountTextView'", TextView.class);
    target.smallThumbnailContainer = source.findViewById(R.id.submission_card_small_thumbnail_container);
    target.smallThumbnailImageView = Utils.findOptionalViewAsType(source, R.id.submission_card_small_thumbnail_imageview, "field 'smallThumbnailImageView'", ImageView.class);
    target.contentContainer = source.findViewById(R.id.submission_card_content_container);
    target.contentTypeLabelTextView = Utils.findOptionalViewAsType(source, R.id.submission_card_content_type_label_textview, "field 'contentTypeLabelTextView'", TextView.class);
    target.contentPlaceholderBlankSpaceView = source.findViewById(R.id.submission_card_content_placeholder_blank_space_view);
    target.contentImageView = Utils.findOptionalViewAsType(source, R.id.submission_card_content_image_imageview, "field 'contentImageView'", ImageView.class);
    target.contentViewerView = Utils.findOptionalViewAsType(source, R.id.submission_card_content_contentviewerview, "field 'contentViewerView'", ContentViewerView.class);
    target.selfPostContainer = source.findViewById(R.id.submission_card_content_self_post_container);
    target.selfPostHtmlContentView = Utils.findOptionalViewAsType(source, R.id.submission_card_content_self_post_htmlcontentviewer, "field 'selfPostHtmlContentView'", HtmlContentView.class);
    target.scoreIconContainer = source.findViewById(R.id.submission_card_score_container);
    target.scoreIconImageView = Utils.findOptionalViewAsType(source, R.id.submission_card_score_imageview, "field 'scoreIconImageView'", ImageView.class);
    target.scoreTextView = Utils.findOptionalViewAsType(source, R.id.submission_card_score_textview, "field 'scoreTextView'", TextView.class);
    target.commentCountContainer = source.findViewById(R.id.submission_card_comment_count_container);
    // The comment count icon is required even though its container above and its count text below
    // are optional, so a layout may leave out those two but not this icon.
    target.commentCountIconImageView = Utils.findRequiredViewAsType(source, R.id.submission_card_comment_count_imageview, "field 'commentCountIconImageView'", ImageView.class);
    target.commentCountTextView = Utils.findOptionalViewAsType(source, R.id.submission_card_comment_count_textview, "field 'commentCountTextView'", TextView.class);
    target.ageIconImageView = Utils.findOptionalViewAsType(source, R.id.submission_card_age_imageview, "field 'ageIconImageView'", ImageView.class);
    target.ageTextView = Utils.findOptionalViewAsType(source, R.id.submission_card_age_textview, "field 'ageTextView'", TextView.class);
    target.upvoteIconContainer = source.findViewById(R.id.submission_card_upvote_container);
    target.upvoteIconSparkButton = Utils.findOptionalViewAsType(source, R.id.submission_card_upvote_spark_button, "field 'upvoteIconSparkButton'", SparkButton.class);
    target.downvoteIconContainer = source.findViewById(R.id.submission_card_downvote_container);
    target.downvoteIconSparkButton = Utils.findOptionalViewAsType(source, R.id.submission_card_downvote_spark_button, "field 'downvoteIconSparkButton'", SparkButton.class);
    target.overflowIconContainer = source.findViewById(R.id.submission_card_overflow_container);
    target.overflowIconImageView = Utils.findOptionalViewAsType(source, R.id.submission_card_overflow_imageview, "field 'overflowIconImageView'", ImageView.class);
    target.replyIconContainer = source.findViewById(R.id.submission_card_reply_container);
    target.replyIconImageView = Utils.findOptionalViewAsType(source, R.id.submission_card_reply_imageview, "field 'replyIconImageView'", ImageView.class);
    target.saveIconContainer = source.findViewById(R.id.submission_card_save_container);
    target.saveIconSparkButton = Utils.findOptionalViewAsType(source, R.id.submission_card_save_spark_button, "field 'saveIconSparkButton'", SparkButton.class);
    // The stubs and the views listed after them are looked up together, so a view that exists only
    // after a stub is inflated is found only if inflation happened before this constructor ran;
    // otherwise its field stays null.
    target.commentPreviewViewStub = Utils.findOptionalViewAsType(source, R.id.submission_card_comments_preview_viewstub, "field 'commentPreviewViewStub'", ViewStubCompat.class);
    target.commentCardContainer = source.findViewById(R.id.submission_card_comments_preview_cardview);
    target.commentCardShadow = source.findViewById(R.id.submission_card_comments_preview_shadow);
    target.commentPreviewRecyclerView = Utils.findOptionalViewAsType(source, R.id.submission_card_comments_preview_recyclerview, "field 'commentPreviewRecyclerView'", RecyclerView.class);
    target.textContributionContainerViewStub = Utils.findOptionalViewAsType(source, R.id.text_contribution_container_viewstub, "field 'textContributionContainerViewStub'", ViewStubCompat.class);
    target.textContributionContainer = source.findViewById(R.id.text_contribution_container);
  }

  @Override
  public void unbind() {
    // Copied into a local first so that the check and the clearing below act on the same
    // reference.
    SubmissionViewHolder target = this.target;
    // A second unbind on the same binding fails here instead of silently nulling the holder's
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding keeps no reference to the holder; this null is what
    // the check above detects on the next call.
    this.target = null;

    // Each field set in the constructor is reset to null here, optional ones included, so the
    // holder keeps no view references after unbind; any field added to the constructor needs a
    // matching line in this list.
    target.layoutContainer = null;
    target.submissionCardTouchEffectContainer = null;
    target.submissionCardContainer = null;
    target.submissionCardShadow = null;
    target.itemLayoutViewDivider = null;
    target.subredditContainer = null;
    target.subredditIconImageView = null;
    target.subredditIconBackgroundImageView = null;
    target.subredditIconLetterRImageView = null;
    target.subredditNameTextView = null;
    target.subredditAuthorSeparatorTextView = null;
    target.authorContainer = null;
    target.authorTextView = null;
    target.submittedPrefixTextView = null;
    target.authorByConstantTextView = null;
    target.agoToConstantTextView = null;
    target.domainTextViewContainer = null;
    target.domainTextView = null;
    target.titleFlexBoxLayoutContainer = null;
    target.titleTextView = null;
    target.titleReflowRecipientTextView = null;
    target.stickiedFlairContainer = null;
    target.stickiedFlairTextView = null;
    target.nsfwFlairContainer = null;
    target.nsfwFlairTextView = null;
    target.spoilerFlairContainer = null;
    target.spoilerFlairTextView = null;
    target.flairTextViewContainer = null;
    target.flairTextView = null;
    target.gildedIndicatorContainer = null;
    target.gildedIndicatorImageView = null;
    target.gildedIndicatorCountTextView = null;
    target.smallThumbnailContainer = null;
    target.smallThumbnailImageView = null;
    target.contentContainer = null;
    target.contentTypeLabelTextView = null;
    target.contentPlaceholderBlankSpaceView = null;
    target.contentImageView = null;
    target.contentViewerView = null;
    target.selfPostContainer = null;
    target.selfPostHtmlContentView = null;
    target.scoreIconContainer = null;
    target.scoreIconImageView = null;
    target.scoreTextView = null;
    target.commentCountContainer = null;
    target.commentCountIconImageView = null;
    target.commentCountTextView = null;
    target.ageIconImageView = null;
    target.ageTextView = null;
    target.upvoteIconContainer = null;
    target.upvoteIconSparkButton = null;
    target.downvoteIconContainer = null;
    target.downvoteIconSparkButton = null;
    target.overflowIconContainer = null;
    target.overflowIconImageView = null;
    target.replyIconContainer = null;
    target.replyIconImageView = null;
    target.saveIconContainer = null;
    target.saveIconSparkButton = null;
    target.commentPreviewViewStub = null;
    target.commentCardContainer = null;
    target.commentCardShadow = null;
    target.commentPreviewRecyclerView = null;
    target.textContributionContainerViewStub = null;
    target.textContributionContainer = null;
  }
}
