/*
 * Renders one submission into a RecyclerView row or card and handles the vote and save feedback on
 * it. The constructor binds the views with ButterKnife, injects the ContentLinkApi and seeds the
 * NSFW, domain and save flags from ReadyPrefs. bindItem is the main entry point: it resets the
 * inline content viewer, fills the header and metadata through bindSubmissionDetails, then
 * bindContentType picks one of three bodies: a self-post text preview, a small placeholder
 * thumbnail, or full media loaded by loadImageContent. Flags set through the setters are only read
 * during binding, so callers set them before bindItem. The vote handlers change the model's vote
 * and score in place and then refresh the views.
 */
package com.ixlenia.ready.features.submissions.generic;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlenia.listeners.DrawableRequestListener;
import com.ixlenia.listeners.SuccessFailCallback;
import com.ixlenia.liveviews.liveviews.imageview.LiveImageView;
import com.ixlenia.liveviews.liveviews.textview.LiveTextView;
import com.ixlenia.liveviews.utils.LiveViewUtils;
import com.ixlenia.model.DrawableResponse;
import com.ixlenia.model.genericcategories.Ranking;
import com.ixlenia.ready.R;
import com.ixlenia.ready.application.ReadyApplication;
import com.ixlenia.ready.features.comments.TextContributionComponentViewHolder;
import com.ixlenia.ready.features.contentviewers.ContentLinkApi;
import com.ixlenia.ready.features.contentviewers.contentviewerview.ContentViewerView;
import com.ixlenia.ready.features.contentviewers.model.ContentLink;
import com.ixlenia.ready.features.contentviewers.model.ContentType;
import com.ixlenia.ready.features.contentviewers.utils.ContentLinkUtils;
import com.ixlenia.ready.features.contentviewers.utils.ContentViewerViewUtils;
import com.ixlenia.ready.features.contentviewers.utils.LoadContentLinkHelper;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.settings.model.DomainDisplayOption;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.features.theme.ReadyThemeUtils;
import com.ixlenia.ready.model.ItemViewLayout;
import com.ixlenia.ready.model.reddit.Flair;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.model.reddit.VoteDirection;
import com.ixlenia.ready.other.glide.GlideApp;
import com.ixlenia.ready.utils.HackyUtils;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.ready.utils.RedditUtils;
import com.ixlenia.ready.utils.SubredditUtils;
import com.ixlenia.ready.utils.ThemeUtils;
import com.ixlenia.ready.view.customviews.htmlcontentviewer.view.HtmlContentView;
import com.ixlenia.ready.view.customviews.reflowtextview.ReflowTextView;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.AnimUtils;
import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.SafeUtils;
import com.ixlenia.utils.StringUtils;
import com.ixlenia.utils.ViewUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.varunest.sparkbutton.SparkButton;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Most of the bound view fields are public so code outside this holder can reach them. Almost
 * every access is null-checked, so the same holder works for layouts that bind different subsets
 * of views.
 */
public class SubmissionViewHolder extends RecyclerView.ViewHolder {
    /**
     * Injected in the constructor from the application component and passed to
     * LoadContentLinkHelper as the backend for loading media in loadImageContent.
     */
    ContentLinkApi contentLinkApi;
    /**
     * Holds the subscription returned by the most recent media load in loadImageContent; each new
     * load overwrites it.
     */
    public Disposable disposable;
    /**
     * When true, bindItem limits the image view's max height to maxContentHeight, and
     * loadImageContent clamps both the placeholder height and the image height to that same limit.
     */
    private boolean heightCapped = false;
    /**
     * Passed to selfPostHtmlContentView at the start of every bindItem, so a change takes effect
     * on the next bind.
     */
    private boolean truncateContent = false;
    /**
     * When false, setSelfPostText hides the self-post container and returns before looking at the
     * submission at all.
     */
    private boolean selfPostVisible = true;
    private boolean authorHidden = false;
    /**
     * Stickied self posts show their text only when this is true; otherwise setSelfPostText hides
     * the container for them.
     */
    private boolean showStickied = false;
    /**
     * One of three conditions that together keep spoiler content covered. The other two are that
     * the submission is marked as a spoiler and that ReadyPrefs has no record of it being viewed.
     * setSelfPostText, canShowContentViewer and loadImageContent all apply the same three checks.
     */
    private boolean spoilerRevealed = false;
    /**
     * Seeded in the constructor as the inverse of the NSFW blur preference. While false, NSFW text
     * is replaced by a placeholder, images get the mosaic background and the inline viewer is
     * refused.
     */
    private boolean nsfwRevealed = false;
    /**
     * Controls the reply icon, and when true also stops the per-submission save-icon preference
     * from turning saving on (see setSaveEnabled).
     */
    private boolean repliesAllowed = false;
    /**
     * Together with submission.hasLoadedComments, selects the three-dot comment icon in
     * bindSubmissionDetails.
     */
    private boolean commentPreviewEnabled = true;
    /**
     * When false, updateContentAlpha changes no alpha at all, so views keep whatever alpha they
     * already had.
     */
    private boolean alphaEnabled = true;
    /**
     * Always false when ReadyPrefs reports no authenticated user; the constructor and
     * setSaveEnabled both apply that rule last.
     */
    private boolean saveEnabled = false;

    /**
     * Records whether the last setSelfPostText call that rendered text showed a spoiler or NSFW
     * placeholder instead of the real text. Callers read it through isSelfTextHidden.
     */
    private boolean selfTextHidden;

    /**
     * Fixed at construction. It selects content widths, scale types, thumbnail padding scale and
     * how score, comment count and age are formatted.
     */
    private ItemViewLayout itemViewLayout;
    private DomainDisplayOption domainDisplayOption;

    /**
     * Created in the constructor only when the text contribution container was bound; otherwise it
     * stays null until initTextContribution runs.
     */
    public TextContributionComponentViewHolder textContributionComponentViewHolder;
    @BindView(R.id.layout_container) public View layoutContainer;
    @BindView(R.id.text_contribution_container) View textContributionContainer;
    /**
     * Replaced by initTextContribution with a fresh lookup, which finds nothing once the stub has
     * been inflated.
     */
    @BindView(R.id.text_contribution_container_viewstub) ViewStubCompat textContributionContainerViewStub;
    @BindView(R.id.submission_card_comments_preview_shadow) public View commentCardShadow;
    @BindView(R.id.submission_card_comments_preview_cardview) public View commentCardContainer;
    /**
     * The comment preview views below start out as this stub; initCommentPreview inflates it and
     * re-fetches the container and RecyclerView fields.
     */
    @BindView(R.id.submission_card_comments_preview_viewstub) ViewStubCompat commentPreviewViewStub;
    @BindView(R.id.submission_card_comments_preview_recyclerview) public RecyclerView commentPreviewRecyclerView;
    @BindView(R.id.card_subreddit_imageview) public ImageView subredditIconImageView;
    @BindView(R.id.subreddit_icon_background_imageview) public ImageView subredditIconBackgroundImageView;
    @BindView(R.id.subreddit_icon_letter_r_imageview) public ImageView subredditIconLetterRImageView;
    @BindView(R.id.card_subreddit_container) public View subredditContainer;
    @BindView(R.id.card_subreddit_textview) public TextView subredditNameTextView;
    @BindView(R.id.submission_card_header_subreddit_author_separator) public TextView subredditAuthorSeparatorTextView;
    @BindView(R.id.submission_card_author_container) public View authorContainer;
    @BindView(R.id.submission_card_ago_to_constant_textview) public TextView agoToConstantTextView;
    @BindView(R.id.submission_card_by_constant_textview) public TextView authorByConstantTextView;
    @BindView(R.id.submission_card_submitted_constant_textview) public TextView submittedPrefixTextView;
    @BindView(R.id.submission_card_author_textview) public TextView authorTextView;
    @BindView(R.id.submission_card_age_textview) public TextView ageTextView;
    @BindView(R.id.submission_card_age_imageview) public ImageView ageIconImageView;
    @BindView(R.id.submission_card_domain_textview_container) View domainTextViewContainer;
    @BindView(R.id.submission_card_domain_textview) TextView domainTextView;
    @BindView(R.id.submission_card_overflow_container) public View overflowIconContainer;
    @BindView(R.id.submission_card_overflow_imageview) public ImageView overflowIconImageView;
    @BindView(R.id.submission_card_title_reflow_recipient_textview) TextView titleReflowRecipientTextView;
    @BindView(R.id.submission_card_title_textview) ReflowTextView titleTextView;
    @BindView(R.id.submission_card_title_flexboxlayout_container) FlexboxLayout titleFlexBoxLayoutContainer;
    @BindView(R.id.submission_card_gilded_indicator_container) View gildedIndicatorContainer;
    @BindView(R.id.submission_card_gilded_indicator_imageview) ImageView gildedIndicatorImageView;
    @BindView(R.id.submission_card_gilded_indicator_count_textview) TextView gildedIndicatorCountTextView;
    @BindView(R.id.submission_card_stickied_flair_textview_container) View stickiedFlairContainer;
    @BindView(R.id.submission_card_stickied_flair_textview) TextView stickiedFlairTextView;
    @BindView(R.id.submission_card_submission_flair_textview_container) View flairTextViewContainer;
    @BindView(R.id.submission_card_submission_flair_textview) TextView flairTextView;
    @BindView(R.id.submission_card_spoiler_flair_textview_container) View spoilerFlairContainer;
    @BindView(R.id.submission_card_spoiler_flair_textview) TextView spoilerFlairTextView;
    @BindView(R.id.submission_card_nsfw_flair_textview_container) View nsfwFlairContainer;
    @BindView(R.id.submission_card_nsfw_flair_textview) TextView nsfwFlairTextView;
    @BindView(R.id.submission_card_score_container) public View scoreIconContainer;
    @BindView(R.id.submission_card_score_imageview) public ImageView scoreIconImageView;
    @BindView(R.id.submission_card_score_textview) public TextView scoreTextView;
    @BindView(R.id.submission_card_comment_count_container) public View commentCountContainer;
    @BindView(R.id.submission_card_comment_count_imageview) public ImageView commentCountIconImageView;
    @BindView(R.id.submission_card_comment_count_textview) public TextView commentCountTextView;
    @BindView(R.id.submission_card_shadow) public View submissionCardShadow;
    @BindView(R.id.main_card_cardview) public View submissionCardContainer;
    @BindView(R.id.submission_card_touch_effect_container) public View submissionCardTouchEffectContainer;
    @BindView(R.id.submission_card_upvote_container) public View upvoteIconContainer;
    @BindView(R.id.submission_card_upvote_spark_button) public SparkButton upvoteIconSparkButton;
    @BindView(R.id.submission_card_reply_container) public View replyIconContainer;
    @BindView(R.id.submission_card_reply_imageview) public ImageView replyIconImageView;
    @BindView(R.id.submission_card_downvote_container) public View downvoteIconContainer;
    @BindView(R.id.submission_card_downvote_spark_button) public SparkButton downvoteIconSparkButton;
    @BindView(R.id.submission_card_save_container) public View saveIconContainer;
    @BindView(R.id.submission_card_save_spark_button) public SparkButton saveIconSparkButton;
    @BindView(R.id.submission_card_content_contentviewerview) public ContentViewerView contentViewerView;
    @BindView(R.id.submission_card_content_placeholder_blank_space_view) public View contentPlaceholderBlankSpaceView;
    @BindView(R.id.submission_card_content_image_imageview) public ImageView contentImageView;
    @BindView(R.id.submission_card_small_thumbnail_container) public View smallThumbnailContainer;
    @BindView(R.id.submission_card_small_thumbnail_imageview) public ImageView smallThumbnailImageView;
    @BindView(R.id.submission_card_content_container) public View contentContainer;
    @BindView(R.id.submission_card_content_type_label_textview) public TextView contentTypeLabelTextView;
    @BindView(R.id.submission_card_content_self_post_container) public View selfPostContainer;
    @BindView(R.id.submission_card_content_self_post_htmlcontentviewer) public HtmlContentView selfPostHtmlContentView;
    @BindView(R.id.cardview_divider) public View itemLayoutViewDivider;

    /**
     * Read at the end of bindItem to show or hide the comment preview card; it has no effect until
     * the next bind.
     */
    private boolean commentPreviewExpanded;
    /**
     * 160dp converted to pixels once in the constructor. It is the height limit used whenever
     * heightCapped is set.
     */
    private int maxContentHeight;
    /**
     * Stays 0 until the image view has been measured with a positive width. From then on
     * computeContentWidth returns it directly.
     */
    private int cachedContentWidth;

    /**
     * Defaults to the floating-card layout.
     */
    public SubmissionViewHolder(final View itemView) {
        this(itemView, ItemViewLayout.FLOATING_CARDS);
    }

    /**
     * itemViewLayout is assigned first, and ButterKnife.bind runs before anything reads
     * layoutContainer or the other bound views. Injection also runs here, so contentLinkApi is
     * ready before any bind.
     */
    public SubmissionViewHolder(final View itemView, ItemViewLayout itemViewLayout) {
        super(itemView);

        this.itemViewLayout = itemViewLayout;

        ButterKnife.bind(this, itemView);

        final Context context = layoutContainer.getContext();

        // Clips the card's children to its outline, so content drawn inside follows the card's
        // shape.
        submissionCardContainer.setClipToOutline(true);
        ReadyApplication.get(context).getAppComponent().inject(this);

        maxContentHeight = AndroidUtils.dpToPx(160);

        if (textContributionContainer != null) {
            textContributionComponentViewHolder = new TextContributionComponentViewHolder(itemView);
        }

        // Tags the comment count container with this holder, so code that only has the view can
        // get back to the holder through getTag.
        commentCountContainer.setTag(this);
        // Content counts as already revealed when the user has turned NSFW blurring off.
        setNsfwRevealed(!ReadyPrefs.isNsfwBlurEnabled(context));
        setDomainDisplayOption(ReadyPrefs.getDomainDisplayOption(context));
        // Both saveEnabled and repliesAllowed are still false at this point, so this reduces to
        // the individual-save-icon preference. For example, with the preference on, saveEnabled
        // becomes true, unless the next check finds no authenticated user.
        saveEnabled = saveEnabled || (!repliesAllowed && ReadyPrefs.shouldDisplayIndividualSubmissionSaveIcon(context));
        if (!ReadyPrefs.hasLastAuthenticatedUser(context)) {
            saveEnabled = false;
        }

        // Set once per holder rather than per bind, so the inline viewer's seekbar never takes
        // touches in this row.
        if (contentViewerView != null) {
            contentViewerView.setSeekbarTouchable(false);
        }
    }

    /**
     * Color callback for the downvote score animation. It acts only when the reported percent
     * equals 1: it applies the downvote color if the final vote is DOWNVOTE and the theme's score
     * color otherwise. Every other value is ignored.
     */
    private void applyDownvoteScoreColor(final VoteDirection finalVote, final Context context, final int percent) {
        if (percent == 1) {
            if (finalVote == VoteDirection.DOWNVOTE) {
                if (scoreTextView != null) {
                    scoreTextView.setTextColor(ContextCompat.getColor(context, R.color.reddit_downvote));
                }
            } else {
                if (scoreTextView != null) {
                    scoreTextView.setTextColor(ReadyThemeManager.getSubmissionScoreTextColor());
                }
            }
        }
    }

    /**
     * Receives the part of the title that setTitle's reflow callback moves out of the title's last
     * line, and shows or hides the recipient view according to that text.
     */
    private void setRecipientText(CharSequence recipientText) {
        ViewUtils.setCharSequenceOrHide(titleReflowRecipientTextView, recipientText);
    }

    /**
     * Same as applyDownvoteScoreColor but for upvotes. It recolors only when percent equals 1,
     * choosing the upvote color for UPVOTE and the theme score color for anything else.
     */
    private void applyUpvoteScoreColor(final VoteDirection vote, final Context context, final int percent) {

        if (percent == 1) {
            if (vote == VoteDirection.UPVOTE) {
                if (scoreTextView != null) {
                    scoreTextView.setTextColor(ContextCompat.getColor(context, R.color.reddit_upvote));
                }
            } else {
                if (scoreTextView != null) {
                    scoreTextView.setTextColor(ReadyThemeManager.getSubmissionScoreTextColor());
                }
            }
        }
    }

    /**
     * Gives the same answer as isListLayout; this one reads the layout through getItemLayout
     * instead of the field.
     */
    private boolean isListStyle() {
        return getItemLayout() == ItemViewLayout.LIST || getItemLayout() == ItemViewLayout.COMPACT_LIST;
    }

    /**
     * Resolves the media width in four steps. It returns 0 when there is no image view, then
     * returns the cached width, then uses the measured width. The last step falls back to a
     * per-layout default. A measured width is cached, and for card layouts it is also stored in
     * ReadyPrefs. Holders that have not been laid out yet can then reuse a width measured by an
     * earlier floating card. Wide cards fall back to the screen width, and list layouts fall back
     * to fixed dimension resources.
     */
    private int computeContentWidth() {
        if (getImageView() == null) {
            return 0;
        }

        final Context context = getImageView().getContext();

        if (cachedContentWidth > 0) {
            return cachedContentWidth;
        }

        if (getImageView().getMeasuredWidth() > 0) {
            cachedContentWidth = getImageView().getMeasuredWidth();
            // Only the two card layouts store the measured width; list layouts cache it in this
            // holder only.
            if (itemViewLayout == ItemViewLayout.WIDE_CARDS) {
                ReadyPrefs.setWideCardContentImageViewWidth(context, cachedContentWidth);
            } else if (itemViewLayout == ItemViewLayout.FLOATING_CARDS) {
                ReadyPrefs.setFloatingCardContentImageViewWidth(context, cachedContentWidth);
            }
            return cachedContentWidth;
        }

        switch (itemViewLayout) {
            case FLOATING_CARDS:
                return ReadyPrefs.getFloatingCardContentImageViewWidth(context);
            case WIDE_CARDS:
                return ReadyPrefs.getScreenWidth(context);
            case LIST:
                return context.getResources().getDimensionPixelSize(R.dimen.submission_style_list_content_view_size);
            case COMPACT_LIST:
                return context.getResources().getDimensionPixelSize(R.dimen.submission_style_compact_list_content_view_size);
            default:
                return 0;
        }
    }

    private boolean isListLayout() {
        return itemViewLayout == ItemViewLayout.LIST || itemViewLayout == ItemViewLayout.COMPACT_LIST;
    }

    /**
     * List layouts use FIT_XY when the force-fit thumbnail preference is on and CENTER_CROP
     * otherwise, applied to both the viewer and the image view. Card layouts clear the viewer's
     * scale type and leave the image view as it is. It therefore keeps the CENTER_CROP that
     * bindItem sets when heightCapped is true.
     */
    private void applyScaleType(SubmissionComposite submission) {
        switch (itemViewLayout) {
            case LIST:
            case COMPACT_LIST:
                if (ReadyPrefs.shouldThumbnailForceFit(layoutContainer.getContext())) {
                    if (contentViewerView != null) {
                        contentViewerView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    getImageView().setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    if (contentViewerView != null) {
                        contentViewerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                break;
            default:
                if (contentViewerView != null) {
                    contentViewerView.setScaleType(null);
                }
                break;
        }

    }

    /**
     * Zeroes the card's margins on every side.
     */
    public void resetCardState() {
        if (submissionCardContainer != null) {
            ViewUtils.setMarginsAll(submissionCardContainer, 0);
        }
    }

    /**
     * Zero hides the container, icon and count. Any other value shows the icon and container, and
     * the count text gets " × n" only above 1. For example, 1 gives an empty count text and 3
     * gives " × 3".
     */
    public void setGildedCount(final int numberOfGildings) {
        if (numberOfGildings == 0) {
            if (gildedIndicatorContainer != null) {
                gildedIndicatorContainer.setVisibility(View.GONE);
            }
            if (gildedIndicatorImageView != null) {
                gildedIndicatorImageView.setVisibility(View.GONE);
            }
            if (gildedIndicatorCountTextView != null) {
                gildedIndicatorCountTextView.setVisibility(View.GONE);
            }
        } else {
            if (gildedIndicatorContainer != null) {
                gildedIndicatorContainer.setVisibility(View.VISIBLE);
            }
            if (gildedIndicatorImageView != null) {
                gildedIndicatorImageView.setVisibility(View.VISIBLE);
            }
            ViewUtils.setTextOrHide(gildedIndicatorCountTextView, numberOfGildings > 1 ? " × " + numberOfGildings : "");
        }
    }

    /**
     * The displayed format depends on itemViewLayout, so compact and card rows can render the same
     * timestamp differently.
     */
    public void setCreatedTime(final long utc) {
        if (ageTextView != null) {
            ageTextView.setText(ReadyUtils.formatTime(ageTextView.getContext(), itemViewLayout, utc));
        }
    }

    /**
     * Nothing is loaded for compact lists or when the icon view is absent. The letter placeholder
     * is hidden when the icon loads and shown again if it fails. bindSubmissionDetails makes it
     * visible before calling here, so it shows while the load is pending.
     */
    public void loadSubredditIcon(Context context, String subredditName) {
        if (subredditIconImageView == null || getItemLayout() == ItemViewLayout.COMPACT_LIST) {
            return;
        }

        SubredditUtils.loadSubredditIcon(context, subredditIconImageView, subredditName, new SuccessFailCallback() {
            @Override public void onSuccess(Object drawable) {
                ViewUtils.setVisibleOrGone(subredditIconLetterRImageView, false);
            }

            @Override public void onFailure(Throwable t) {
                ViewUtils.setVisibleOrGone(subredditIconLetterRImageView, true);
            }
        }).subscribe();
    }

    /**
     * Only stored. setDomain reads it on the next call, so it must be set before binding. The
     * constructor seeds it from ReadyPrefs.
     */
    public void setDomainDisplayOption(DomainDisplayOption option) {
        domainDisplayOption = option;
    }

    /**
     * Populates the domain TextView in the cardView
     *
     * @param domain the domain of the URL
     */
    public void setDomain(final String domain) {
        // The domain string is classified on its own to decide whether it counts as a web page. It
        // is hidden when empty, when the option is DONT_SHOW, or when the option is WEBPAGES_ONLY
        // and the type is not URL. Otherwise it is shown wrapped in parentheses, so a domain d
        // displays as "(d)".
        ContentType contentType = ContentType.resolveContentType(domain);
        if (StringUtils.isEmpty(domain) || domainDisplayOption == DomainDisplayOption.DONT_SHOW
            || (domainDisplayOption == DomainDisplayOption.WEBPAGES_ONLY && contentType != ContentType.URL)) {
            domainTextView.setVisibility(View.GONE);
            domainTextViewContainer.setVisibility(View.GONE);
        } else {
            domainTextView.setText("(" + domain + ")");
            domainTextView.setVisibility(View.VISIBLE);
            domainTextViewContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flair text is parsed as HTML before display. The container always ends with the same
     * visibility as the text view, and a null flair or empty flair text hides both.
     */
    public void setFlair(final Flair flair) {
        if (flairTextView == null) { return; }

        if (flair == null || StringUtils.isEmpty(flair.getText())) {
            flairTextView.setVisibility(View.GONE);
        } else {
            ViewUtils.setCharSequenceOrHide(flairTextView, Html.fromHtml(flair.getText()));
        }
        if (flairTextViewContainer != null) {
            flairTextViewContainer.setVisibility(flairTextView.getVisibility());
        }
    }

    /**
     * Checks run in order. The text is hidden when selfPostVisible is false, for stickied posts
     * unless showStickied is set, and when the HTML body is empty. It is shown in full when
     * revealed is true or the post is neither spoiler nor NSFW. Otherwise, a spoiler-only post
     * that is unrevealed and unviewed gets a spoiler placeholder, and an NSFW-only post gets an
     * NSFW placeholder while nsfwRevealed is false. A post that is both always gets the combined
     * placeholder. Any other case shows the text, for example a spoiler-only post that was viewed
     * before.
     */
    public void setSelfPostText(SubmissionComposite submission, boolean revealed) {
        if (!selfPostVisible) {
            if (selfPostContainer != null) {
                selfPostContainer.setVisibility(View.GONE);
            }
            return;
        }

        // When the text is hidden here or above, selfTextHidden keeps the value from the previous
        // bind.
        if ((!showStickied && submission.isStickied()) || StringUtils.isEmpty(submission.getSelftextHtml())) {
            ViewUtils.setVisibleOrGone(selfPostContainer, false);
        } else {
            if (selfPostContainer != null) {
                selfPostContainer.setVisibility(View.VISIBLE);
            }
            // The container is already visible at this point even if the HTML view is missing, and
            // selfTextHidden is left unchanged.
            if (selfPostHtmlContentView == null) { return; }
            boolean spoilerOrNsfw = submission.isSpoilerOrFlairedAsSpoiler() || submission.isNsfwOrFlairedAsNsfw();
            if (revealed || !spoilerOrNsfw) {
                selfTextHidden = false;
                selfPostHtmlContentView.setHtmlText(RedditUtils.formatMarkdownHtml(submission.getSelftextHtml()));
            } else {
                if (submission.isSpoilerOrFlairedAsSpoiler() && !submission.isNsfwOrFlairedAsNsfw() && !spoilerRevealed
                    && !ReadyPrefs.hasViewedSpoilerContent(selfPostHtmlContentView.getContext(), submission.getId())) {
                    selfTextHidden = true;
                    selfPostHtmlContentView.setHtmlText("<i>&lt;Text content contains spoilers, click to view&gt;</i>");
                } else if (submission.isNsfwOrFlairedAsNsfw() && !submission.isSpoilerOrFlairedAsSpoiler() && !nsfwRevealed) {
                    selfTextHidden = true;
                    selfPostHtmlContentView.setHtmlText("<i>&lt;Text content is NSFW, click to view&gt;</i>");
                } else if (submission.isSpoilerOrFlairedAsSpoiler() && submission.isNsfwOrFlairedAsNsfw()) {
                    selfTextHidden = true;
                    selfPostHtmlContentView.setHtmlText("<i>&lt;Text content is NSFW and contains spoilers, click to view&gt;</i>");
                } else {
                    selfTextHidden = false;
                    selfPostHtmlContentView.setHtmlText(RedditUtils.formatMarkdownHtml(submission.getSelftextHtml()));
                }
            }
        }
    }

    /**
     * Applies the vote color directly to the score text and icon and sets the two spark buttons'
     * checked states to match. For UPVOTE and DOWNVOTE it suppresses the live views' own tint and
     * text-color attributes. NO_VOTE restores the theme colors and lifts those suppressions.
     */
    public void updateVoteUi(VoteDirection newVoteColor) {
        Context context = layoutContainer.getContext();
        switch (newVoteColor) {
            case UPVOTE:
                if (scoreTextView != null) {
                    scoreTextView.setTextColor(ContextCompat.getColor(context, R.color.reddit_upvote));
                }
                if (scoreIconImageView != null) {
                    scoreIconImageView.setColorFilter(ContextCompat.getColor(context, R.color.reddit_upvote));
                }
                if (upvoteIconSparkButton != null) {
                    upvoteIconSparkButton.setChecked(true);
                }
                if (downvoteIconSparkButton != null) {
                    downvoteIconSparkButton.setChecked(false);
                }
                if (scoreIconImageView instanceof LiveImageView) {
                    ((LiveImageView) scoreIconImageView).addSuppressed("_tint_color");
                }
                if (scoreTextView instanceof LiveTextView) {
                    ((LiveTextView) scoreTextView).disableAttribute("_text_color");
                }
                break;
            case DOWNVOTE:
                if (scoreTextView != null) {
                    scoreTextView.setTextColor(ContextCompat.getColor(context, R.color.reddit_downvote));
                }
                if (scoreIconImageView != null) {
                    scoreIconImageView.setColorFilter(ContextCompat.getColor(context, R.color.reddit_downvote));
                }
                if (upvoteIconSparkButton != null) {
                    upvoteIconSparkButton.setChecked(false);
                }
                if (downvoteIconSparkButton != null) {
                    downvoteIconSparkButton.setChecked(true);
                }
                if (scoreIconImageView instanceof LiveImageView) {
                    ((LiveImageView) scoreIconImageView).addSuppressed("_tint_color");
                }
                if (scoreTextView instanceof LiveTextView) {
                    ((LiveTextView) scoreTextView).disableAttribute("_text_color");
                }
                break;
            case NO_VOTE:
                if (scoreTextView != null) {
                    scoreTextView.setTextColor(ReadyThemeManager.getSubmissionScoreTextColor());
                }
                if (scoreIconImageView != null) {
                    scoreIconImageView.setColorFilter(ReadyThemeManager.getSubmissionScoreTintColor());
                }
                if (upvoteIconSparkButton != null) {
                    upvoteIconSparkButton.setChecked(false);
                }
                if (downvoteIconSparkButton != null) {
                    downvoteIconSparkButton.setChecked(false);
                }
                if (scoreIconImageView instanceof LiveImageView) {
                    ((LiveImageView) scoreIconImageView).removeSuppressed("_tint_color");
                }
                if (scoreTextView instanceof LiveTextView) {
                    ((LiveTextView) scoreTextView).enableAttribute("_text_color");
                }
                break;
        }
    }

    /**
     * The recipient view is hidden first, so only this title's reflow callback can show it again.
     * The title is parsed as HTML, and ReflowTextView hands the text it moves off the last line to
     * setRecipientText.
     */
    public void setTitle(String titleText) {
        titleReflowRecipientTextView.setVisibility(View.GONE);
        Spanned finalTitle = Html.fromHtml(titleText);
        titleTextView.setTextAndReflowLastLine(finalTitle, text -> setRecipientText(text));
    }

    public void setHeightCapped(boolean heightCapped) {
        this.heightCapped = heightCapped;
    }

    public void setStickied(boolean isStickied) {
        ViewUtils.setVisibleOrGone(stickiedFlairContainer, isStickied);
    }

    /**
     * Prefers the label inside the content viewer and falls back to the standalone label when the
     * holder has no viewer. Callers must still null-check the result.
     */
    public TextView getContentTypeLabel() {
        if (contentViewerView != null) {
            return contentViewerView.getContentTypeLabelTextView();
        }

        return contentTypeLabelTextView;
    }

    /**
     * A REDDIT_URL link gets the text preview only when it is a self post and this holder has an
     * HTML view; otherwise it gets the placeholder thumbnail. Every other content type gets full
     * media when the link has an image or video variation and the thumbnail when it does not.
     */
    public void bindContentType(final SubmissionComposite submissionComposite) {
        switch (submissionComposite.getContentLink().getContentType()) {
            case REDDIT_URL:
                if (hasSelfPostView(submissionComposite)) {
                    bindRedditLink(submissionComposite);
                } else {
                    bindSmallThumbnail(submissionComposite);
                }
                break;
            default:
                if (hasMediaVariation(submissionComposite)) {
                    bindMediaContent(submissionComposite);
                } else {
                    bindSmallThumbnail(submissionComposite);
                }
                break;
        }
    }

    // Dims the title and, if enabled, the media of hidden submissions
    public void updateContentAlpha(SubmissionComposite submissionComposite) {
        // Dark themes use a title alpha of 0.6 and an image alpha of 0.4; light themes use 0.53
        // and 0.7. A submission that is not hidden gets 1.0 everywhere this method writes.
        boolean hideStuff = ReadyUtils.isSubmissionHidden(itemView.getContext(), submissionComposite);
        float titleLightAlpha;
        if (ReadyPrefs.getReadyTheme(itemView.getContext()).isDarkBasedTheme()) {
            titleLightAlpha = 0.6f;
        } else {
            titleLightAlpha = 0.53f;
        }

        float imageAlpha;
        if (ReadyPrefs.getReadyTheme(itemView.getContext()).isDarkBasedTheme()) {
            imageAlpha = 0.4f;
        } else {
            imageAlpha = 0.7f;
        }
        if (alphaEnabled) {
            if (titleTextView != null) {
                titleTextView.setAlpha(hideStuff ? titleLightAlpha : 1.0f);
            }
            if (titleReflowRecipientTextView != null) {
                titleReflowRecipientTextView.setAlpha(hideStuff ? titleLightAlpha : 1.0f);
            }
            // With image dimming turned off, image and video alpha are left untouched rather than
            // reset to 1.
            if (ReadyPrefs.shouldDimImageIfRead(itemView.getContext())) {
                if (getImageView() != null) {
                    getImageView().setAlpha(hideStuff ? imageAlpha : 1.0f);
                }
                if (contentViewerView != null) {
                    contentViewerView.getExoVideoView().setAlpha(hideStuff ? imageAlpha : 1.0f);
                    contentViewerView.getGifImageView().setAlpha(hideStuff ? imageAlpha : 1.0f);
                }
            }
        }
    }

    /**
     * Order matters. The viewer and image are reset before content is bound, and
     * bindSubmissionDetails runs before bindContentType. bindSmallThumbnail then re-hides the
     * content type label that bindSubmissionDetails may have just shown. The comment preview card
     * is synced last.
     */
    public void bindItem(SubmissionComposite submission) {
        Timber.v("bindItem(submission.getId() = " + submission.getId() + ")");
        Context context = layoutContainer.getContext();

        updateContentAlpha(submission);

        if (selfPostHtmlContentView != null) {
            selfPostHtmlContentView.setShouldTruncateContent(truncateContent);
        }

        // CENTER_CROP is set here before applyScaleType, which overrides it for list layouts but
        // leaves it in place for cards.
        if (heightCapped) {
            getImageView().setMaxHeight(maxContentHeight);
            getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // The text contribution component is filled with data, but its container is hidden on
        // every bind.
        if (textContributionComponentViewHolder != null) {
            textContributionComponentViewHolder.bindData(submission);
        }
        if (textContributionContainer != null) {
            textContributionContainer.setVisibility(View.GONE);
        }

        // Every bind returns the viewer to a blank state. The image is cleared, the video view is
        // hidden and collapsed to 1 pixel, and the GIF view is hidden. Its label touch area is
        // clickable, focusable and enabled only when the link has playable media.
        if (contentViewerView != null) {
            contentViewerView.resetViews();
            contentViewerView.getImageview().setImageDrawable(null);
            contentViewerView.getExoVideoView().setVisibility(View.GONE);
            ViewUtils.setHeight(contentViewerView.getExoVideoView(), 1);

            contentViewerView.getGifImageView().setVisibility(View.GONE);
            contentViewerView.setTintColor(SubredditUtils.getSubredditColor(context, submission));
            contentViewerView.contentTypeLabelTextViewTouchContainer
                        .setClickable(ContentViewerViewUtils.hasPlayableMedia(submission.getContentLink()));
            contentViewerView.contentTypeLabelTextViewTouchContainer
                        .setFocusable(ContentViewerViewUtils.hasPlayableMedia(submission.getContentLink()));
            contentViewerView.contentTypeLabelTextViewTouchContainer
                        .setEnabled(ContentViewerViewUtils.hasPlayableMedia(submission.getContentLink()));
        }

        ThemeUtils.applySubredditThemeToView(selfPostHtmlContentView, submission.getSubredditName());

        // Cleared so a recycled holder does not show the previous submission's image while the new
        // content loads.
        getImageView().setImageDrawable(null);
        applyScaleType(submission);

        bindSubmissionDetails(submission);

        bindContentType(submission);

        updateActionVisibility(submission);

        // The preview card's visibility follows commentPreviewExpanded, which is passed straight to
        // setVisibleOrGone.
        ViewUtils.setVisibleOrGone(commentCardContainer, commentPreviewExpanded);
    }

    /**
     * Fills everything except the media body. Subreddit color, name and icon come first, then
     * author, domain, badges, flair, gildings, comment count, score, age, vote state and the
     * content type label. The title comes last. List layouts color the subreddit name with the
     * subreddit color and turn off its live text color; card layouts turn the live text color back
     * on.
     */
    public void bindSubmissionDetails(SubmissionComposite submission) {
        Context context = layoutContainer.getContext();
        int subredditColor = SubredditUtils.getSubredditColor(context, submission.getSubredditName());

        if (subredditNameTextView != null) {
            subredditNameTextView.setText(submission.getSubredditName());
        }
        if (subredditIconBackgroundImageView != null) {
            subredditIconBackgroundImageView.setBackgroundColor(subredditColor);
        }
        if (subredditNameTextView != null) {
            if (itemViewLayout == ItemViewLayout.LIST || itemViewLayout == ItemViewLayout.COMPACT_LIST) {
                subredditNameTextView.setTextColor(subredditColor);
                LiveViewUtils.disableTextColor(subredditNameTextView);
            } else {
                LiveViewUtils.enableTextColor(subredditNameTextView);
            }
        }
        if (subredditIconLetterRImageView != null) {
            subredditIconLetterRImageView.setVisibility(View.VISIBLE);
        }
        loadSubredditIcon(context, submission.getSubredditName());

        setAuthor(submission.getAuthor());
        // Self posts pass an empty domain, which setDomain hides.
        setDomain(!submission.isSelfPost() ? submission.getDomain() : "");
        setStickied(submission.isStickied());
        setNsfwFlairVisible(submission.isNsfwOrFlairedAsNsfw());
        setSpoilerFlairVisible(submission.isSpoilerOrFlairedAsSpoiler());
        // Flair is dropped when the post is only flaired as NSFW or spoiler, since
        // setNsfwFlairVisible and setSpoilerFlairVisible above already show those badges.
        if (submission.isFlairedAsNsfw() || submission.isFlairedAsSpoiler()) {
            setFlair((Flair) null);
        } else {
            setFlair(submission.getSubmissionFlair());
        }

        setGildedCount(submission.getTimesGilded());

        setCommentCount(submission.getCommentCount());
        commentCountIconImageView.setImageDrawable(ContextCompat.getDrawable(context,
            commentPreviewEnabled && submission.hasLoadedComments()
            ? R.drawable.message_outline_three_dot : R.drawable.message_outline));

        setScore(submission.getScore());
        setCreatedTime(submission.getCreatedMillis());
        updateVoteUi(submission.getVoteDirection());

        ViewUtils.tintBackground(getContentTypeLabel(), subredditColor);

        // Image content types hide the label. Every other type shows the label text that
        // ContentViewerViewUtils derives from the link.
        if (getContentTypeLabel() != null) {
            if (isNotImage(submission.getContentLink().getContentType())) {
                getContentTypeLabel().setVisibility(View.VISIBLE);
                getContentTypeLabel().setText(ContentViewerViewUtils.getLinkTypeLabel(submission.getContentLink()));
            } else {
                getContentTypeLabel().setVisibility(View.GONE);
            }
        }

        setTitle(submission.getTitle());
    }

    public boolean isNotImage(ContentType contentType) {
        return !contentType.isImage();
    }

    public void setNsfwRevealed(boolean nsfwRevealed) {
        this.nsfwRevealed = nsfwRevealed;
    }

    /**
     * Returns the viewer's image view when a viewer exists and the standalone content image
     * otherwise, so every media method targets whichever one this holder has.
     */
    public ImageView getImageView() {
        if (contentViewerView != null) {
            return contentViewerView.getImageview();
        }

        return contentImageView;
    }

    /**
     * Collects the metadata text views that are present, skipping nulls, in a fixed order. Title
     * views are kept separate in getTitleViews.
     */
    public List<TextView> getAllTextViews() {
        List<TextView> textViews = new ArrayList<>();
        SafeUtils.addIfNotNull(textViews, subredditNameTextView);
        SafeUtils.addIfNotNull(textViews, authorTextView);
        SafeUtils.addIfNotNull(textViews, domainTextView);
        SafeUtils.addIfNotNull(textViews, flairTextView);
        SafeUtils.addIfNotNull(textViews, nsfwFlairTextView);
        SafeUtils.addIfNotNull(textViews, spoilerFlairTextView);
        SafeUtils.addIfNotNull(textViews, stickiedFlairTextView);
        SafeUtils.addIfNotNull(textViews, scoreTextView);
        SafeUtils.addIfNotNull(textViews, commentCountTextView);
        SafeUtils.addIfNotNull(textViews, ageTextView);
        SafeUtils.addIfNotNull(textViews, gildedIndicatorCountTextView);
        SafeUtils.addIfNotNull(textViews, authorByConstantTextView);
        SafeUtils.addIfNotNull(textViews, submittedPrefixTextView);
        SafeUtils.addIfNotNull(textViews, agoToConstantTextView);
        return textViews;
    }

    public List<TextView> getTitleViews() {
        List<TextView> textViews = new ArrayList<>();
        SafeUtils.addIfNotNull(textViews, titleTextView);
        SafeUtils.addIfNotNull(textViews, titleReflowRecipientTextView);
        return textViews;
    }

    /**
     * Uses the full score format, while setCommentCount uses the compact one; both depend on
     * itemViewLayout.
     */
    public void setScore(final int score) {
        if (scoreTextView != null) {
            scoreTextView.setText(ReadyUtils.formatScore(scoreTextView.getContext(), itemViewLayout, score));
        }
    }

    public void setCommentCount(final int commentCount) {
        if (commentCountTextView != null) {
            commentCountTextView.setText(ReadyUtils.formatScoreCompact(commentCountTextView.getContext(), itemViewLayout, commentCount));
        }
    }

    /**
     * Each action icon also requires an authenticated user. The vote icons additionally need a
     * votable submission, save needs saveEnabled, and reply needs repliesAllowed and a
     * non-archived post. updateSaveButton then sets the save container from saveEnabled alone.
     * That gives the same result, because saveEnabled is already false without an authenticated
     * user.
     */
    public void updateActionVisibility(SubmissionComposite submissionComposite) {
        Context context = layoutContainer.getContext();
        ViewUtils.setVisibleOrGone(upvoteIconContainer, ReadyPrefs.hasLastAuthenticatedUser(context) && submissionComposite.isActuallyVotable());
        ViewUtils.setVisibleOrGone(downvoteIconContainer, ReadyPrefs.hasLastAuthenticatedUser(context) && submissionComposite.isActuallyVotable());
        ViewUtils.setVisibleOrGone(saveIconContainer, ReadyPrefs.hasLastAuthenticatedUser(context) && saveEnabled);
        ViewUtils.setVisibleOrGone(replyIconContainer, ReadyPrefs.hasLastAuthenticatedUser(context)
                    && !submissionComposite.isArchived() && repliesAllowed);
        updateSaveButton(submissionComposite);
    }

    /**
     * Refreshes the author-related visibility from authorHidden on every call, so setAuthorHidden
     * takes effect at the next bind.
     */
    public void setAuthor(String authorName) {
        updateAuthorVisibility();
        if (authorTextView != null) {
            authorTextView.setText(authorName);
        }
    }

    public void setNsfwFlairVisible(final boolean showNsfwText) {
        ViewUtils.setVisibleOrGone(nsfwFlairContainer, showNsfwText);
    }

    public void setSpoilerFlairVisible(final boolean showSpoilerText) {
        ViewUtils.setVisibleOrGone(spoilerFlairContainer, showSpoilerText);
    }

    /**
     * After inflation the stub is removed from the hierarchy, so a repeat call finds no stub and
     * skips inflating. Each call still builds a new TextContributionComponentViewHolder.
     */
    @SuppressLint("RestrictedApi")
    public void initTextContribution() {
        textContributionContainerViewStub = (ViewStubCompat) itemView.findViewById(R.id.text_contribution_container_viewstub);
        if (textContributionContainerViewStub != null) {
            textContributionContainerViewStub.inflate();
        }
        textContributionContainer = itemView.findViewById(R.id.text_contribution_container);
        textContributionComponentViewHolder = new TextContributionComponentViewHolder(itemView);
    }

    /**
     * The checked state is updated only while saving is enabled; otherwise the container is hidden
     * and the button keeps its old state.
     */
    public void updateSaveButton(SubmissionComposite submissionComposite) {
        Context context = layoutContainer.getContext();
        ViewUtils.setVisibleOrGone(saveIconContainer, saveEnabled);
        if (saveIconSparkButton != null && saveEnabled) {
            saveIconSparkButton.setChecked(submissionComposite.isSaved());
        }
    }

    /**
     * Plays the spark animation only when the submission ends up saved; unsaving just unchecks the
     * button.
     */
    public void playSaveAnimation(SubmissionComposite submission) {
        if (saveIconSparkButton != null && saveEnabled) {
            saveIconSparkButton.setChecked(submission.isSaved());
            if (submission.isSaved()) {
                saveIconSparkButton.playAnimation();
            }
        }
    }

    /**
     * Returns false when there is no submission or no viewer, or for cards with the crop-thumbnail
     * preference on. It also returns false when the link has no playable media. An unrevealed,
     * unviewed spoiler and an unrevealed NSFW post are refused as well. All other cases return
     * true.
     */
    public boolean canShowContentViewer(SubmissionComposite submissionComposite) {
        if (submissionComposite == null) {
            return false;
        }

        if (!hasContentViewerView()) {
            return false;
        }
        if (itemViewLayout.isCard() && ReadyPrefs.shouldCropCardThumbnail(itemView.getContext())) {
            return false;
        }
        if (!ContentViewerViewUtils.hasPlayableMedia(submissionComposite.getContentLink())) {
            return false;
        }
        if (submissionComposite.isSpoilerOrFlairedAsSpoiler() && !spoilerRevealed
            && !ReadyPrefs.hasViewedSpoilerContent(layoutContainer.getContext(), submissionComposite.getId())) {
            return false;
        }
        if (submissionComposite.isNsfwOrFlairedAsNsfw() && !nsfwRevealed) {
            return false;
        }
        return true;
    }

    /**
     * Collapsed bind: spoiler and NSFW text stay behind placeholders unless the reveal flags allow
     * otherwise.
     */
    public void bindTextPreview(SubmissionComposite submission) {
        setSelfPostText(submission, false);
    }

    /**
     * Forces the full text, including posts that are both spoiler and NSFW.
     */
    public void bindRevealedSelfPost(final SubmissionComposite submission) {
        setSelfPostText(submission, true);
    }

    /**
     * Hides all media views and clears any Glide request on the image view, so a pending load from
     * a recycled bind cannot land on it. It then shows the content container without the thumbnail
     * and fills in the text preview.
     */
    public void bindRedditLink(final SubmissionComposite submission) {
        Context context = layoutContainer.getContext();
        if (contentViewerView != null) {
            contentViewerView.setVisibility(View.GONE);
        }
        if (getImageView() != null) {
            getImageView().setVisibility(View.GONE);
        }
        if (getImageView() != null) {
            GlideApp.with(context).clear(getImageView());
        }
        if (contentPlaceholderBlankSpaceView != null) {
            contentPlaceholderBlankSpaceView.setVisibility(View.GONE);
        }
        if (contentContainer != null) {
            contentContainer.setVisibility(View.VISIBLE);
        }
        if (smallThumbnailContainer != null) {
            smallThumbnailContainer.setVisibility(View.GONE);
        }
        if (smallThumbnailImageView != null) {
            smallThumbnailImageView.setVisibility(View.GONE);
        }
        bindTextPreview(submission);
    }

    public void updateAuthorVisibility() {
        // Author views are shown exactly when authorHidden is false, and the "submitted" prefix
        // exactly when it is true.
        ViewUtils.setVisibleOrGone(authorTextView, !authorHidden);
        ViewUtils.setVisibleOrGone(authorContainer, !authorHidden);

        ViewUtils.setVisibleOrGone(subredditAuthorSeparatorTextView, !authorHidden);

        ViewUtils.setVisibleOrGone(authorByConstantTextView, !authorHidden);
        ViewUtils.setVisibleOrGone(submittedPrefixTextView, authorHidden);
    }

    public void setSelfPostVisible(boolean showVisible) {
        this.selfPostVisible = showVisible;
    }

    public void setAuthorHidden(boolean uiHidden) {
        authorHidden = uiHidden;
    }

    /**
     * Returns at once when the preview card is already present. The AMOLED top margin is applied
     * to the stub before inflation because the inflated view takes over the stub's layout
     * parameters. The card and RecyclerView fields are looked up again after inflating.
     */
    @SuppressLint("RestrictedApi")
    public void initCommentPreview() {
        if (commentCardContainer != null) { return; }
        // The comment preview is stubbed out and only inflated the first time it is needed
        commentPreviewViewStub = (ViewStubCompat) itemView.findViewById(R.id.submission_card_comments_preview_viewstub);
        if (commentPreviewViewStub != null) {
            if (ReadyPrefs.getReadyTheme(itemView.getContext()) == ReadyThemeManager.ReadyTheme.AMOLED) {
                ViewUtils.addTopMargin(commentPreviewViewStub, AndroidUtils.dpToPx(-4));
            }
            commentPreviewViewStub.inflate();
        }
        commentCardContainer = itemView.findViewById(R.id.submission_card_comments_preview_cardview);
        commentPreviewRecyclerView = (RecyclerView) itemView.findViewById(R.id.submission_card_comments_preview_recyclerview);
    }

    public void setCommentPreviewEnabled(boolean enabled) {
        this.commentPreviewEnabled = enabled;
    }

    public boolean hasContentViewerView() {
        return (contentViewerView != null);
    }

    /**
     * Returns true if the given Submission is a self post and the current ViewHolder has a view
     * to display its text.
     *
     * @param submission the Submission to validate against
     * @return True if the Submission is a self post and we can display it
     */
    public boolean hasSelfPostView(SubmissionComposite submission) {
        if (!submission.isSelfPost()) {
            return false;
        }

        return selfPostHtmlContentView != null;
    }

    /**
     * Hides the large media, the self-post text and the type label. The content container stays
     * visible only in list layouts. The icon is chosen in order: self post, then NSFW, then
     * spoiler, then plain link. Padding is the base dp times the layout scale. For example, a self
     * post in LIST gets 11 × 3 = 33dp, an NSFW post in COMPACT_LIST gets 12 × 2.25 = 27dp, and a
     * link card gets 10dp.
     */
    public void bindSmallThumbnail(final SubmissionComposite submission) {
        Context context = layoutContainer.getContext();
        if (contentPlaceholderBlankSpaceView != null) {
            contentPlaceholderBlankSpaceView.setVisibility(View.GONE);
        }
        if (contentViewerView != null) {
            contentViewerView.setVisibility(View.GONE);
        }
        if (getImageView() != null) {
            getImageView().setVisibility(View.GONE);
        }
        if (getImageView() != null) {
            GlideApp.with(context).clear(getImageView());
        }
        if (selfPostContainer != null) {
            selfPostContainer.setVisibility(View.GONE);
        }
        if (getContentTypeLabel() != null) {
            getContentTypeLabel().setVisibility(View.GONE);
        }
        if (contentContainer != null) {
            ViewUtils.setVisibleOrGone(contentContainer, isListStyle());
        }
        if (smallThumbnailContainer != null) {
            smallThumbnailContainer.setVisibility(View.VISIBLE);
        }
        if (smallThumbnailImageView != null) {
            smallThumbnailImageView.setVisibility(View.VISIBLE);
        }

        // Card layouts keep the scale of 1 because the switch has no case for them.
        float scale = 1;
        switch (itemViewLayout) {
            case LIST:
                scale = 3;
                break;
            case COMPACT_LIST:
                scale = 2.25f;
                break;
        }

        if (submission.isSelfPost()) {
            int padding = AndroidUtils.dpToPx(11 * scale);
            if (smallThumbnailImageView != null) {
                LiveViewUtils.enableBackground(smallThumbnailImageView);
            }
            if (smallThumbnailImageView != null) {
                smallThumbnailImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_subject_white_24dp));
            }
            if (smallThumbnailImageView != null) {
                smallThumbnailImageView.setPadding(padding, padding, padding, padding);
            }
            if (smallThumbnailContainer != null) {
                ViewUtils.setBackgroundColorCompat(smallThumbnailContainer, ReadyThemeManager.getSmallThumbnailBackgroundColor());
            }
        } else if (submission.isNsfwOrFlairedAsNsfw()) {
            int padding = AndroidUtils.dpToPx(12 * scale);
            if (smallThumbnailImageView != null) {
                LiveViewUtils.disableBackground(smallThumbnailImageView);
            }
            if (smallThumbnailImageView != null) {
                smallThumbnailImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.visibility_icon_white));
            }
            if (smallThumbnailImageView != null) {
                smallThumbnailImageView.setPadding(padding, padding, padding, padding);
            }
            if (smallThumbnailContainer != null) {
                ViewUtils.setBackgroundColorCompat(smallThumbnailContainer, ContextCompat.getColor(context, R.color.nsfw));
            }
        } else if (submission.isSpoilerOrFlairedAsSpoiler()) {
            int padding = AndroidUtils.dpToPx(12 * scale);
            if (smallThumbnailImageView != null) {
                LiveViewUtils.enableBackground(smallThumbnailImageView);
            }
            if (smallThumbnailImageView != null) {
                smallThumbnailImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_error_outline_white_24dp));
            }
            if (smallThumbnailImageView != null) {
                smallThumbnailImageView.setPadding(padding, padding, padding, padding);
            }
            if (smallThumbnailContainer != null) {
                ViewUtils.setBackgroundColorCompat(smallThumbnailContainer, ReadyThemeManager.getSmallThumbnailBackgroundColor());
            }
        } else {
            int padding = AndroidUtils.dpToPx(10 * scale);
            if (smallThumbnailImageView != null) {
                LiveViewUtils.enableBackground(smallThumbnailImageView);
            }
            if (smallThumbnailImageView != null) {
                smallThumbnailImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.link_icon_white));
            }
            if (smallThumbnailImageView != null) {
                smallThumbnailImageView.setPadding(padding, padding, padding, padding);
            }
            if (smallThumbnailContainer != null) {
                ViewUtils.setBackgroundColorCompat(smallThumbnailContainer, ReadyThemeManager.getSmallThumbnailBackgroundColor());
            }
        }
    }

    /**
     * Does not recompute saveEnabled, so it must be called before setSaveEnabled for the save rule
     * to see it.
     */
    public void setRepliesAllowed(boolean isRepliesAllowed) {
        this.repliesAllowed = isRepliesAllowed;
    }

    /**
     * The result is (enableSave OR (NOT repliesAllowed AND the individual save-icon preference))
     * AND signed in. For example, enableSave false, repliesAllowed false, preference on and signed
     * in gives true, while enableSave true but signed out gives false.
     */
    public void setSaveEnabled(boolean enableSave) {
        this.saveEnabled = enableSave;
        this.saveEnabled = enableSave || (!repliesAllowed && ReadyPrefs.shouldDisplayIndividualSubmissionSaveIcon(itemView.getContext()));
        if (!ReadyPrefs.hasLastAuthenticatedUser(itemView.getContext())) {
            this.saveEnabled = false;
        }
    }

    /**
     * The touch target for the content label: the viewer's label container when a viewer exists,
     * else the standalone label.
     */
    public View getContentTouchView() {
        if (contentViewerView != null) {
            return contentViewerView.contentTypeLabelTextViewTouchContainer;
        }

        return contentTypeLabelTextView;
    }

    /**
     * Starts the image load first, then sets visibility. List layouts keep the thumbnail container
     * as a colored frame but hide its icon. The placeholder is made INVISIBLE rather than GONE so
     * it keeps the height set by loadImageContent until the drawable arrives.
     */
    public void bindMediaContent(final SubmissionComposite submissionComposite) {
        loadImageContent(submissionComposite);
        if (smallThumbnailContainer != null) {
            if (isListStyle()) {
                smallThumbnailContainer.setVisibility(View.VISIBLE);
                ViewUtils.setBackgroundColorCompat(smallThumbnailContainer,
                            ReadyThemeManager.getSmallThumbnailBackgroundColor());
            } else {
                smallThumbnailContainer.setVisibility(View.GONE);
            }
        }
        if (contentContainer != null) {
            contentContainer.setVisibility(View.VISIBLE);
        }
        if (contentPlaceholderBlankSpaceView != null) {
            contentPlaceholderBlankSpaceView.setVisibility(View.INVISIBLE);
        }
        if (contentViewerView != null) {
            contentViewerView.setVisibility(View.VISIBLE);
        }
        if (getImageView() != null) {
            getImageView().setVisibility(View.VISIBLE);
        }
        if (smallThumbnailImageView != null) {
            smallThumbnailImageView.setVisibility(View.GONE);
        }
        if (selfPostContainer != null) {
            selfPostContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true if this Submission's ContentLink has one or more variations
     * that we can load as either an image or a video.
     *
     * @return True is the Submission has media that could be displayed
     */
    public boolean hasMediaVariation(final SubmissionComposite submission) {
        if (submission.getContentLink().hasImageOrVideoVariation()) {
            return true;
        }

        return false;
    }

    /**
     * The cropped height is the content width divided by the link's largest aspect ratio, or 0
     * when no width is known. For example, a width of 1080 and a ratio of 1.5 give 720. The height
     * is also stored on the image view under a tag key for other code to read. The placeholder is
     * resized only when that height, the ratio and the variation list are all usable.
     */
    public void loadImageContent(SubmissionComposite submissionComposite) {
        final Context context = layoutContainer.getContext();
        final ImageView imageView = getImageView();

        if (imageView == null) {
            return;
        }

        ContentLink contentLink = submissionComposite.getContentLink();

        final ImageView contentView;

        contentView = getImageView();

        final int croppedContentHeight;

        int contentWidth = computeContentWidth();
        croppedContentHeight = contentWidth > 0 ? (int) (contentWidth / submissionComposite.getContentLink().getMaxAspectRatioFromVariations()) : 0;

        contentView.setTag("UNCROPPED_HEIGHT".hashCode(), croppedContentHeight);

        boolean hasMaxAspectRatio = croppedContentHeight > 0 && contentPlaceholderBlankSpaceView != null
                && submissionComposite.getContentLink().getMaxAspectRatioFromVariations() != 0f
                && !CollectionsUtils.isNullOrEmpty(contentLink.getVariations());
        if (hasMaxAspectRatio) {
            // With heightCapped the placeholder gets min(cropped, maxContentHeight). At 3× density
            // the cap is 480 pixels, so 720 becomes 480.
            ViewUtils.setHeight(contentPlaceholderBlankSpaceView,
                    !heightCapped ? croppedContentHeight : Math.min(croppedContentHeight, maxContentHeight));
        }

        // NSFW is checked before spoiler. A post that is both, with NSFW revealed, can still get
        // the spoiler mosaic. Card layouts get the same capped height as the placeholder, so the
        // mosaic fills the space the real image would take.
        if (submissionComposite.isNsfwOrFlairedAsNsfw() && !nsfwRevealed) {
            if (!isListLayout()) {
                ViewUtils.setImageHeight(contentView, heightCapped ? Math.min(croppedContentHeight, maxContentHeight) : croppedContentHeight);
            }

            GlideApp.with(context)
                    .load(ReadyThemeUtils.getMosaicBackgroundRes(context))
                    .centerCrop()
                    .into(contentView);
        } else if (!ReadyPrefs.hasViewedSpoilerContent(context, submissionComposite.getId()) && submissionComposite.isSpoilerOrFlairedAsSpoiler() && !spoilerRevealed) {
            if (!isListLayout()) {
                ViewUtils.setImageHeight(contentView, heightCapped ? Math.min(croppedContentHeight, maxContentHeight) : croppedContentHeight);
            }

            GlideApp.with(context)
                    .load(ReadyThemeUtils.getMosaicBackgroundRes(context))
                    .centerCrop()
                    .into(contentView);
        } else {
            // For cards the real image wraps its content. The request uses the per-layout card
            // height as width, and for list layouts as height too; otherwise the height is passed
            // as -1. Pixel count is limited to the medium ranking and to a threshold that depends
            // on the current connection.
            if (itemViewLayout != ItemViewLayout.LIST && itemViewLayout != ItemViewLayout.COMPACT_LIST) {
                ViewUtils.setImageHeight(contentView, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            disposable = new LoadContentLinkHelper.AsImage.Builder(context, contentLink, contentLinkApi)
                .withFragment(HackyUtils.getFragmentFromContext(context))
                .withThumbnailView(imageView)
                .withWidth(ReadyUtils.getCardHeight(itemViewLayout))
                .withHeight(isListLayout() ? ReadyUtils.getCardHeight(itemViewLayout) : -1)
                .withMaxPixels(ContentLinkUtils.getPixelCount(Ranking.MEDIUM))
                .withPixelThreshold(ReadyUtils.getContentLoadThresholdForConnection(context))
                .withDrawableListener(new DrawableRequestListener() {
                    @Override public void onDrawableLoaded(DrawableResponse drawableResponse) {
                        // Once a drawable arrives the placeholder collapses to 0 so only the image
                        // takes space. A failed load leaves the placeholder at its reserved
                        // height.
                        ViewUtils.setHeight(contentPlaceholderBlankSpaceView, 0);
                    }

                    @Override public void onDrawableLoadFailed(Throwable throwable) {

                    }
                })
                .build()
                .load().subscribe();
        }
    }

    public boolean isCommentPreviewExpanded() {
        return commentPreviewExpanded;
    }

    public void setCommentPreviewExpanded(boolean commentPreviewExpanded) {
        this.commentPreviewExpanded = commentPreviewExpanded;
    }

    public ItemViewLayout getItemLayout() {
        return itemViewLayout;
    }

    /**
     * Upvoted goes to no vote (-1), no vote goes to upvoted (+1), and any other state goes to
     * upvoted (+2). For example, a downvoted score of 10 becomes 12. The model is changed first
     * and the views follow. The score animates from the old value to the new one over 100ms, and
     * the final color is applied through the animation callback. Only the local model and views
     * change here.
     */
    public void onUpvoteClicked(SubmissionComposite submissionComposite) {
        Context context = layoutContainer.getContext();
        int score = submissionComposite.getScore();
        int modifier;
        VoteDirection finalVote;
        switch (submissionComposite.getVoteDirection()) {
            case UPVOTE:
                modifier = -1;
                finalVote = VoteDirection.NO_VOTE;
                break;
            case NO_VOTE:
                modifier = +1;
                finalVote = VoteDirection.UPVOTE;
                break;
            default:
                modifier = +2;
                finalVote = VoteDirection.UPVOTE;
        }

        submissionComposite.setVoteDirection(finalVote);
        score += modifier;
        submissionComposite.setScore(score);

        updateVoteUi(submissionComposite.getVoteDirection());

        if (this.scoreTextView != null) {
            ValueAnimator animator = AnimUtils.animateNumber(scoreTextView, score - modifier, score,
                    percent -> applyUpvoteScoreColor(finalVote, context, percent));
            animator.setDuration(100);
            animator.start();
        }

        // The spark animation plays only when the click ends in an upvote; removing the vote just
        // unchecks the button through updateVoteUi.
        if (this.upvoteIconSparkButton != null && finalVote != VoteDirection.NO_VOTE) {
            this.upvoteIconSparkButton.setChecked(true);
            this.upvoteIconSparkButton.playAnimation();
        }
    }

    /**
     * The mirror of onUpvoteClicked: downvoted goes to no vote (+1), no vote goes to downvoted
     * (-1), and upvoted goes to downvoted (-2). The model keeps negative scores, but both ends of
     * the animation are clamped at 0. For example, an upvoted score of 1 becomes -1 in the model
     * while the text animates from 1 to 0.
     */
    public void onDownvoteClicked(SubmissionComposite submissionComposite) {
        Context context = layoutContainer.getContext();

        int score = submissionComposite.getScore();
        int modifier;
        VoteDirection finalVote;
        switch (submissionComposite.getVoteDirection()) {
            case DOWNVOTE:
                modifier = +1;
                finalVote = VoteDirection.NO_VOTE;
                break;
            case NO_VOTE:
                modifier = -1;
                finalVote = VoteDirection.DOWNVOTE;
                break;
            default:
                modifier = -2;
                finalVote = VoteDirection.DOWNVOTE;
        }

        submissionComposite.setVoteDirection(finalVote);
        score += modifier;
        submissionComposite.setScore(score);

        updateVoteUi(submissionComposite.getVoteDirection());
        if (this.scoreTextView != null) {
            int originalScore = Math.max(0, score - modifier);
            ValueAnimator animator = AnimUtils.animateNumber(scoreTextView, originalScore, Math.max(0, score),
                    percent -> applyDownvoteScoreColor(finalVote, context, percent));
            animator.setDuration(100);
            animator.start();
        }

        if (this.downvoteIconSparkButton != null && finalVote != VoteDirection.NO_VOTE) {
            this.downvoteIconSparkButton.setChecked(true);
            this.downvoteIconSparkButton.playAnimation();
        }
    }

    /**
     * Read by setSelfPostText; stickied self posts show their text only while this is true.
     */
    public void setShowStickied(boolean show) {
        showStickied = show;
    }

    /**
     * Applied to selfPostHtmlContentView on the next bindItem, not immediately.
     */
    public void setTruncateContent(boolean truncateContent) {
        this.truncateContent = truncateContent;
    }

    /**
     * Takes effect on the next updateContentAlpha call, which bindItem makes first.
     */
    public void setAlphaEnabled(boolean enable) {
        this.alphaEnabled = enable;
    }

    /**
     * Reflects the last setSelfPostText call that rendered text, so a caller can tell whether a
     * placeholder is showing instead of the real text.
     */
    public boolean isSelfTextHidden() {
        return selfTextHidden;
    }
}
