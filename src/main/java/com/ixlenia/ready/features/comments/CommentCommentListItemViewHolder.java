/*
 * Binds one comment in a list to a recycled row: author, flair, score, age, edit marker, gild
 * count, subreddit, collapsed-children count and HTML body, plus a left margin and icon tint that
 * grow and cycle with the comment's depth. The flags set through the setters are read by bindData,
 * so they must be set before it runs. The options and text-contribution areas start as view stubs,
 * and their component holders exist only after inflateCommentOptionsComponent. Inline link
 * previews are built by a listener placed on the shared HtmlTagHandler, which fills or inflates
 * preview rows for each link that the preferences allow. The thumbnail loads for those rows go
 * into a CompositeDisposable that is disposed on re-init and on recycle.
 */
package com.ixlenia.ready.features.comments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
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

import com.ixlenia.liveviews.utils.LiveViewUtils;
import com.ixlenia.listeners.DrawableRequestListener;
import com.ixlenia.model.DrawableResponse;
import com.ixlenia.model.genericcategories.Ranking;
import com.ixlenia.ready.R;
import com.ixlenia.ready.application.ReadyApplication;
import com.ixlenia.ready.features.contentviewers.ContentLinkApi;
import com.ixlenia.ready.features.contentviewers.ReadyContentViewer;
import com.ixlenia.ready.features.contentviewers.model.ContentDomain;
import com.ixlenia.ready.features.contentviewers.model.ContentLink;
import com.ixlenia.ready.features.contentviewers.utils.ContentLinkUtils;
import com.ixlenia.ready.features.contentviewers.utils.LoadContentLinkHelper;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.RedditLinkUtils;
import com.ixlenia.ready.features.contributions.ScoreAndVoteButtonsComponentViewHolder;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.features.theme.ReadyThemeUtils;
import com.ixlenia.ready.model.ImageViewInfo;
import com.ixlenia.ready.model.reddit.CommentComposite;
import com.ixlenia.ready.model.reddit.Flair;
import com.ixlenia.ready.model.reddit.VoteDirection;
import com.ixlenia.ready.other.glide.GlideApp;
import com.ixlenia.ready.utils.GlideUtils;
import com.ixlenia.ready.utils.HackyUtils;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.ready.utils.RedditUtils;
import com.ixlenia.ready.utils.SubredditUtils;
import com.ixlenia.ready.utils.ThemeUtils;
import com.ixlenia.ready.view.customviews.htmlcontentviewer.HtmlTagHandler;
import com.ixlenia.ready.view.customviews.htmlcontentviewer.HtmlTextHelper;
import com.ixlenia.ready.view.customviews.htmlcontentviewer.view.HtmlContentView;
import com.ixlenia.ready.view.customviews.reflowtextview.ReflowTextView;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.CalendarUtils;
import com.ixlenia.utils.LogUtils;
import com.ixlenia.utils.SafeUtils;
import com.ixlenia.utils.StringUtils;
import com.ixlenia.utils.ViewUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class CommentCommentListItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.layout_comment_container)
    View layoutContainer;

    @BindView(R.id.comment_container)
    public View commentContainer;

    @BindView(R.id.comment_container_underlay)
    public View commentContainerUnderlay;

    /**
     * Both stub fields are looked up again by inflateCommentOptionsComponent, so after inflation
     * they hold whatever findViewById returns then.
     */
    @BindView(R.id.text_contribution_container_viewstub)
    ViewStubCompat textContributionContainerViewStub;

    @BindView(R.id.comment_options_container_viewstub)
    ViewStubCompat commentOptionsContainerViewStub;

    @BindView(R.id.text_contribution_container)
    public View textContributionContainer;

    @BindView(R.id.comment_options_container)
    public View commentOptionsContainer;

    @BindView(R.id.comment_author_imageview)
    ImageView commentAuthorImageView;

    @BindView(R.id.comment_author_textview)
    TextView commentAuthorTextView;

    @BindView(R.id.comment_author_flair_reflow_recipient_textview)
    TextView commentAuthorFlairRecipientTextView;

    @BindView(R.id.comment_author_flair_textview)
    ReflowTextView commentAuthorFlairTextView;

    @BindView(R.id.comment_score_textview)
    public TextView commentScoreTextView;

    @BindView(R.id.comment_age_textview)
    TextView commentAgeTextView;

    @BindView(R.id.comment_gilded_indicator_imageview)
    ImageView commentGildedIndicatorImageView;

    @BindView(R.id.comment_gilded_indicator_count_textview)
    TextView commentGildedIndicatorCountTextView;

    @BindView(R.id.comment_subreddit_textview)
    public TextView commentSubredditTextView;

    @BindView(R.id.comment_collapsed_children_count_textview)
    TextView commentCollapsedChildrenCountTextView;

    @BindView(R.id.comment_body_textview)
    public HtmlContentView commentBodyHtmlContentView;

    @BindView(R.id.link_previews_container)
    public ViewGroup linkPreviewsContainer;

    @BindView(R.id.link_preview_container)
    public ViewGroup linkPreviewContainer;

    @BindView(R.id.link_preview_imageview)
    public ImageView linkPreviewImageView;

    @BindView(R.id.link_preview_main_textview)
    public TextView linkPreviewMainTextView;

    @BindView(R.id.link_preview_secondary_textview)
    public TextView linkPreviewSecondaryTextView;

    @BindView(R.id.link_preview_placeholder_imageview)
    public ImageView linkPreviewPlaceholderImageView;

    @BindView(R.id.divider)
    public View commentDivider;

    /**
     * The first two holders stay null until inflateCommentOptionsComponent runs, and bindData
     * skips them while null. The score holder is built in the constructor and rebuilt after
     * inflation.
     */
    public TextContributionComponentViewHolder textContributionComponentViewHolder;
    public CommentOptionsComponentViewHolder commentOptionsComponentViewHolder;
    public ScoreAndVoteButtonsComponentViewHolder scoreAndVoteButtonsComponentViewHolder;

    /**
     * Set to true by initInlineLinkPreviews and reset to false by bindData just before the body is
     * set.
     */
    private boolean hasLinkPreviewsLoaded = false;

    /**
     * Filled by the Dagger-style inject call in the constructor and handed to the thumbnail loader
     * for each link preview.
     */
    @Inject
    ContentLinkApi contentLinkApi;

    /**
     * If set, the padding will be multipled by this value so that you can make the padding small or large if needed
     */
    private float paddingPerDepthLevelMultiplier = 1.0F;

    /**
     * Defaults used until the setters change them. shouldShowInlineLinkPreviews is replaced by the
     * stored preference in the constructor.
     */
    private boolean shouldHighlightOp = true;
    private boolean shouldShowUserIcon = true;
    private boolean shouldShowSubreddit = false;
    private boolean shouldShowInlineLinkPreviews = true;

    /**
     * Holds the thumbnail subscriptions of the current previews. It is disposed and replaced on
     * each initInlineLinkPreviews, so loads for a previous body are cancelled.
     */
    private CompositeDisposable loadInlineLinkPreviewCompositeDisposable = new CompositeDisposable();
    /**
     * One handler is reused across binds. Only its listener is swapped when previews are rebuilt.
     */
    private HtmlTagHandler htmlTagHandler = new HtmlTagHandler();

    /**
     * Pixels of left margin added per depth level, taken from a dimension resource before the
     * multiplier is applied.
     */
    private float paddingPerDepthLevel;
    /**
     * Indexed by depth modulo its length, so the array must not be empty.
     */
    private int[] depthIndicatorColors;

    public CommentCommentListItemViewHolder(View rootView) {
        super(rootView);
        Context context = rootView.getContext();

        // Views must be bound before anything below reads them, including the score holder built
        // from this holder's fields.
        ButterKnife.bind(this, rootView);
        ReadyApplication.get(context).getAppComponent().inject(this);
        shouldShowInlineLinkPreviews = ReadyPrefs.shouldShowInlineLinkPreviews(context);

        paddingPerDepthLevel = context.getResources()
                .getDimensionPixelSize(R.dimen.comment_padding_per_depth_level);

        this.depthIndicatorColors = new int[]{ContextCompat.getColor(context, R.color.google_blue),
                ContextCompat.getColor(context, R.color.google_green),
                ContextCompat.getColor(context, R.color.md_deep_purple_400),
                ContextCompat.getColor(context, R.color.google_yellow)};

        // Built here so setVoteDirection has a target even when the optional components are never
        // inflated.
        scoreAndVoteButtonsComponentViewHolder = ScoreAndVoteButtonsComponentViewHolder.createFromCommentHolder(this);
    }

    final Context getContext() {
        return itemView.getContext();
    }

    public void bindData(CommentCommentListItem item) {
        // The ViewModel constructor parses the body HTML on each call of this overload.
        bindData(item, new ViewModel(item));
    }

    public void bindData(CommentCommentListItem item, ViewModel vm) {
        Timber.v("bindItem(CommentCommentListItem.getId() = " + item.getCommentComposite().getId() + ")");
        Context context = layoutContainer.getContext();
        CommentComposite commentComposite = item.getCommentComposite();

        // Component holders exist only after inflateCommentOptionsComponent, so uninflated rows
        // skip them.
        if (commentOptionsComponentViewHolder != null) {
            commentOptionsComponentViewHolder.bindData(item);
        }
        if (textContributionComponentViewHolder != null) {
            textContributionComponentViewHolder.bindData(item);
        }
        // Reattached on every bind so the body view uses this holder's handler, whose listener
        // setBody may replace.
        commentBodyHtmlContentView.setHtmlTagHandler(htmlTagHandler);

        int subredditColor = SubredditUtils.getSubredditColor(context, commentComposite.getSubredditName());
        ViewUtils.setTextColor(commentCollapsedChildrenCountTextView, subredditColor);
        ThemeUtils.applySubredditTheme(context, commentBodyHtmlContentView, commentComposite.getSubredditName());
        setVoteDirection(commentComposite.getVoteDirection());
        // Options and text areas are collapsed on every bind, so a recycled row never opens with
        // the previous comment's panels showing.
        if (commentOptionsContainer != null) {
            commentOptionsContainer.setVisibility(View.GONE);
        }
        if (textContributionContainer != null) {
            textContributionContainer.setVisibility(View.GONE);
        }
        setCollapsedChildrenView(item);
        LiveViewUtils.setTextColorEnabled(commentAuthorTextView, !commentComposite.isFromOriginalPoster());

        // Stickied comments are always badged, and OP comments only when highlighting is on. If a
        // comment is both, the OP color wins because the ternary tests OP first.
        if ((shouldHighlightOp && commentComposite.isFromOriginalPoster()) ||
                (commentComposite.isStickied())) {
            commentAuthorTextView.setTextColor(ContextCompat.getColor(context, R.color.md_white_1000));
            Drawable bg = ContextCompat.getDrawable(context, R.drawable.shape_rounded_rectangle);
            ViewUtils.setGradientColor(bg, shouldHighlightOp && commentComposite.isFromOriginalPoster() ? ReadyThemeManager.getCommentAuthorBackgroundColor() : ContextCompat.getColor(context, R.color.reddit_stickied));
            commentAuthorTextView.setBackground(bg);
            commentAuthorTextView.setPadding(AndroidUtils.dpToPx(2.5), AndroidUtils.dpToPx(1.0), AndroidUtils.dpToPx(2.5), AndroidUtils.dpToPx(1.0));
        } else {
            // The background and padding must be reset here, because a recycled row may still
            // carry the badge from an earlier OP or stickied comment.
            commentAuthorTextView.setTextColor(ReadyThemeManager.getCommentAuthorTextColor());
            commentAuthorTextView.setBackground(null);
            commentAuthorTextView.setPadding(0, 0, 0, 0);
        }
        commentAuthorTextView.setText(commentComposite.getAuthor());

        setScore(commentComposite.getScore(), commentComposite.isScoreHidden());
        // setAge replaces the text before setEditted appends its marker, so rebinding never stacks
        // a second " *".
        setAge(commentComposite.getCreatedMillis());
        setEditted(commentComposite.getEdittedMillis());
        // When subreddits are hidden, the subreddit view is left untouched here.
        if (shouldShowSubreddit) {
            setSubreddit(commentComposite.getSubredditName());
        }
        LiveViewUtils.disableTextColor(commentAuthorFlairTextView);
        LiveViewUtils.disableTextColor(commentAuthorFlairRecipientTextView);
        commentAuthorFlairTextView.setTextColor(subredditColor);
        commentAuthorFlairRecipientTextView.setTextColor(subredditColor);
        // The overflow view is hidden first. setCommentAuthorFlair shows it again only if the
        // flair spills past the first line.
        commentAuthorFlairRecipientTextView.setVisibility(View.GONE);
        setCommentAuthorFlair(commentComposite.getAuthorFlair());
        setGildedCount(commentComposite.getTimesGilded());
        ThemeUtils.applySubredditThemeToView(commentBodyHtmlContentView, commentComposite.getSubredditName());
        // Reset before setBody, which decides whether to rebuild previews by comparing the new
        // body with the text currently shown.
        hasLinkPreviewsLoaded = false;
        setBody(RedditUtils.formatMarkdownHtml(commentComposite.getBodyHtml()));
        configureIndicator(item);

        ViewUtils.setVisibleOrGone(commentAuthorImageView, shouldShowUserIcon);
    }

    /**
     * The margin is truncated to whole pixels. For example, 16px per level, a multiplier of 1.5
     * and depth 3 give 72px. With four colors, depth 5 takes index 5 % 4 = 1.
     */
    public void configureIndicator(CommentListItem item) {
        int paddingPx = (int) ((this.paddingPerDepthLevel * paddingPerDepthLevelMultiplier) * item.getDepth());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) commentContainer.getLayoutParams();
        params.setMargins(paddingPx, 0, 0, 0);
        commentContainer.setLayoutParams(params);

        int color = this.depthIndicatorColors[item.getDepth() % this.depthIndicatorColors.length];
        commentAuthorImageView.setColorFilter(color);
    }

    /**
     * Returns the metadata text views in a fixed order, skipping any that are null.
     */
    public List<TextView> getSecondaryInfoTextViews() {
        List<TextView> textViews = new ArrayList<TextView>();
        SafeUtils.addIfNotNull(textViews, this.commentAuthorTextView);
        SafeUtils.addIfNotNull(textViews, this.commentAuthorFlairRecipientTextView);
        SafeUtils.addIfNotNull(textViews, this.commentAuthorFlairTextView);
        SafeUtils.addIfNotNull(textViews, this.commentAgeTextView);
        SafeUtils.addIfNotNull(textViews, this.commentScoreTextView);
        SafeUtils.addIfNotNull(textViews, this.commentGildedIndicatorCountTextView);
        SafeUtils.addIfNotNull(textViews, this.commentSubredditTextView);
        return textViews;
    }

    /**
     * A stub replaces itself in the hierarchy when inflated, so a second call finds no stubs and
     * inflates nothing twice. The containers are then looked up by their inflated ids, the two
     * component holders are built, and the score holder is rebuilt against the views now present.
     */
    @SuppressLint("RestrictedApi")
    public void inflateCommentOptionsComponent() {
        commentOptionsContainerViewStub = itemView.findViewById(R.id.comment_options_container_viewstub);
        textContributionContainerViewStub = itemView.findViewById(R.id.text_contribution_container_viewstub);

        if (commentOptionsContainerViewStub != null) {
            commentOptionsContainerViewStub.inflate();
        }
        if (textContributionContainerViewStub != null) {
            textContributionContainerViewStub.inflate();
        }

        commentOptionsContainer = itemView.findViewById(R.id.comment_options_container);
        textContributionContainer = itemView.findViewById(R.id.text_contribution_container);

        commentOptionsComponentViewHolder = new CommentOptionsComponentViewHolder(itemView);
        textContributionComponentViewHolder = new TextContributionComponentViewHolder(itemView);
        scoreAndVoteButtonsComponentViewHolder = ScoreAndVoteButtonsComponentViewHolder.createFromCommentHolder(this);

    }

    /**
     * Reads six preview preferences. A link is shown if all six are on, or if any enabled rule
     * below matches it. If all six are off, it returns before touching the container or the
     * handler's listener.
     */
    public void initInlineLinkPreviews() {
        final Context context = itemView.getContext();
        final long startTime = System.nanoTime();
        hasLinkPreviewsLoaded = true;
        boolean all = ReadyPrefs.shouldShowShortTextLinkPreviews(getContext());
        boolean undefined = ReadyPrefs.shouldShowMaskedLinkPreviews(getContext());
        boolean anchor = ReadyPrefs.shouldShowContentLinkPreviews(getContext());
        boolean image = ReadyPrefs.shouldShowRedditLinkPreviews(getContext());
        boolean links = ReadyPrefs.shouldShowRedditPostAndUserLinkPreviews(getContext());
        boolean nonReddit = ReadyPrefs.shouldShowNonRedditLinkPreviews(getContext());
        boolean showAll = (all && undefined && nonReddit && anchor && image && links);

        if (!(all || anchor || undefined || nonReddit || image || links)) {
            return; // Don't set up the HtmlTagHandler callback
        }
        // Hides the container and every child row left over from recycling. Each link that passes
        // the filter makes its row visible again.
        linkPreviewsContainer.setVisibility(View.GONE);
        for (int i = 0; i < linkPreviewsContainer.getChildCount(); i++) {
            linkPreviewsContainer.getChildAt(i).setVisibility(View.GONE);
        }
        //Clear views that can come from recycling

        final int[] linksFound = {0}; // Array so the listener can increment the counter

        // Cancels thumbnail loads started for the previous body before new ones are collected.
        SafeUtils.disposeSafely(loadInlineLinkPreviewCompositeDisposable);
        loadInlineLinkPreviewCompositeDisposable = new CompositeDisposable();
        // Called with the shown text, the URL and the span of each link. The rules are tried in
        // order and stop at the first match; if none matches, the link gets no preview.
        htmlTagHandler.setListener((text, url, span) -> {
            boolean shouldShow = showAll;
            ContentLink link = ContentLink.fromUrl(url);

            // Short link text, for example "here" with 4 characters, gets a preview when its
            // preference is on.
            if (!shouldShow && all && text.length() < 10) {
                shouldShow = true;
            }
            // Shows the link unless it is a user URL containing its own username, a post URL
            // containing its own subreddit, or its text equals the URL ignoring case.
            if (!shouldShow && undefined) {
                shouldShow = !(RedditLinkUtils.isRedditUserUrl(url) && StringUtils.containsIgnoreCase(url, RedditUtils.getUsernameFromUrl(url))) //if url != reddit.com/u/username
                        && !(RedditLinkUtils.isRedditPostUrl(url) && StringUtils.containsIgnoreCase(url, RedditUtils.getSubredditFromUrl(url))) //if url != reddit.com/subreddit
                        && !SafeUtils.equalsIgnoreCaseNullSafe(text, url); //The 'link' wasn't auto-formatted; the displayed text was different than the actual url

            }
            if (!shouldShow && anchor) {
                shouldShow = link.getContentType().isContent();
            }
            if (!shouldShow && nonReddit) {
                shouldShow = !RedditLinkUtils.isRedditUrl(url);
            }
            if (!shouldShow && image) {
                shouldShow = RedditLinkUtils.isRedditUrl(url) && !RedditLinkUtils.isRedditPostUrl(url) && !RedditLinkUtils.isRedditUserUrl(url);
            }
            if (!shouldShow && links) {
                shouldShow = RedditLinkUtils.isRedditPostUrl(url) || RedditLinkUtils.isRedditUserUrl(url);
            }
            if (!shouldShow) {
                Timber.d("Link preview not shown for url: " + url);
                return;
            }
            // The counter rises before the lookup, so the first shown link uses child index 1, the
            // second index 2, and so on.
            linkPreviewsContainer.setVisibility(View.VISIBLE);
            linksFound[0]++;
            View linkPreview = linkPreviewsContainer.getChildAt(linksFound[0]);

            // A row is inflated only when no child exists at that index. Otherwise the recycled
            // row is reused and its views are overwritten below.
            if (linkPreview == null) {
                linkPreview = ViewUtils.inflateWithParent(R.layout.layout_component_inline_link_preview, linkPreviewsContainer);
                linkPreviewsContainer.addView(linkPreview, linkPreviewsContainer.getChildCount());
            }

            ImageView imageView = linkPreview.findViewById(R.id.link_preview_imageview);
            TextView titleTextView = linkPreview.findViewById(R.id.link_preview_main_textview);
            TextView urlTextView = linkPreview.findViewById(R.id.link_preview_secondary_textview);
            ImageView placeholderView = linkPreview.findViewById(R.id.link_preview_placeholder_imageview);
            linkPreview.setVisibility(View.VISIBLE);

            // Opens the link in the content viewer with the thumbnail's ImageViewInfo, its scale
            // type cleared, and the body's current link color as tint.
            linkPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageViewInfo imageViewInfo = ImageViewInfo.fromImageView(imageView);
                    imageViewInfo.setScaleType(null);
                    new ReadyContentViewer.Builder(getContext(), link)
                            .setTintColor(commentBodyHtmlContentView.getCurrentLinkColor())
                            .setImageViewInfo(imageViewInfo)
                            .build()
                            .openContent();
                }
            });

            // A title is shown only when the link text differs from the URL. An auto-linked URL
            // would otherwise show twice.
            if (!text.equalsIgnoreCase(url)) {
                ViewUtils.setTextOrHide(titleTextView, text);
            } else {
                titleTextView.setVisibility(View.GONE);
            }
            urlTextView.setText(url);

            Fragment fragment = HackyUtils.getFragmentFromContext(getContext());
            // Clears any image the reused row held and shows the placeholder until a new drawable
            // arrives.
            GlideUtils.clearImage(fragment, imageView);
            placeholderView.setVisibility(View.VISIBLE);
            // Images are blocked only when strict NSFW filtering is on and either NSFW filtering
            // or blurring is also on. YouTube links load a thumbnail regardless.
            boolean shouldLoadImage = !(ReadyPrefs.shouldUseStrictNsfwImageFiltering(getContext()) &&
                    (ReadyPrefs.shouldFilterNsfwContent(getContext()) || ReadyPrefs.isNsfwBlurEnabled(getContext())));
            boolean isYouTubeVideo = link.getContentDomain() == ContentDomain.YOUTUBE;

            if (shouldLoadImage || isYouTubeVideo) {
                // Requests a 30dp square thumbnail, capped at the very-low pixel count, with a
                // size threshold based on the current connection.
                final LoadContentLinkHelper.AsImage.Builder imageLoadHelperBuilder =
                        new LoadContentLinkHelper.AsImage.Builder(getContext(), link, contentLinkApi)
                                .withFragment(fragment)
                                .withThumbnailView(imageView)
                                .withWidth(AndroidUtils.dpToPx(30.0))
                                .withHeight(AndroidUtils.dpToPx(30.0))
                                .withMaxPixels(ContentLinkUtils.getPixelCount(Ranking.VERY_LOW))
                                .withPixelThreshold(ReadyUtils.getContentLoadThresholdForConnection(getContext()))
                                .withDrawableListener(new DrawableRequestListener() {
                                    @Override
                                    public void onDrawableLoaded(DrawableResponse response) {
                                        placeholderView.setVisibility(View.GONE);
                                    }

                                    // On failure the placeholder stays visible.
                                    @Override
                                    public void onDrawableLoadFailed(Throwable e) {
                                    }
                                });

                // Adding the subscription to the composite lets a later dispose cancel this load.
                loadInlineLinkPreviewCompositeDisposable.add(imageLoadHelperBuilder.build().load().subscribe());
            } else {
                // Reached only for blocked non-YouTube links, which get the theme's mosaic
                // background in place of a thumbnail.
                if (!shouldLoadImage) {
                    GlideApp.with(fragment)
                            .load(ReadyThemeUtils.getMosaicBackgroundRes(context))
                            .centerCrop()
                            .into(imageView);
                }
            }
        });

        // Sets the handler on the body view again now that its listener has been replaced.
        this.commentBodyHtmlContentView.setHtmlTagHandler(this.htmlTagHandler);
        Timber.v(LogUtils.describeTimedCall(startTime));
    }

    /**
     * Do stuff here so the ViewHolder can be re-used
     */
    public void onRecycled() {
        // Clears any underlay tint so the next comment bound here starts transparent. Pending
        // thumbnail loads are cancelled as well.
        this.commentContainerUnderlay.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));

        // Clear loadInlineLinkPreviewCompositeDisposable from memory
        SafeUtils.disposeSafely(loadInlineLinkPreviewCompositeDisposable);
    }

    public void setAge(long timeMillis) {
        // Overwrites any earlier edit marker. setEditted has to run afterwards.
        commentAgeTextView.setText(CalendarUtils.formatRelativeTimeLong(timeMillis));
    }

    /**
     * When previews are on and the same body is already shown, the previews are kept, and the
     * container is shown again only if its first child is visible. A changed body rebuilds them.
     * This happens before setText, so the handler already carries the new listener when the text
     * is set.
     */
    public void setBody(CharSequence charSequence) {
        if (shouldShowInlineLinkPreviews) {
            if (commentBodyHtmlContentView.getHtmlText().contentEquals(charSequence)) {
                if (ViewUtils.isVisible(linkPreviewsContainer.getChildAt(0))) {
                    linkPreviewsContainer.setVisibility(View.VISIBLE);
                }
            } else {
                initInlineLinkPreviews();
            }
        }
        commentBodyHtmlContentView.setText(charSequence);
    }

    public void setCollapsedChildrenView(CommentCommentListItem item) {
        // For example, 4 collapsed replies show "+4". With no collapsed children, null is passed
        // and the view is hidden.
        ViewUtils.setTextOrHide(commentCollapsedChildrenCountTextView, item.hasCollapsedChildren() ? "+" + item.getCollapsedCommentsCount() : null);
    }

    public void setCommentAuthorFlair(Flair flair) {
        // Emptiness is checked twice, on the raw flair and again after HTML parsing, since markup
        // alone renders to nothing.
        if (flair == null || StringUtils.isEmpty(flair.getText())) {
            this.commentAuthorFlairTextView.setVisibility(View.GONE);
            return;
        }

        Spanned spanned = Html.fromHtml(flair.getText());
        if (!StringUtils.isEmpty(spanned.toString())) {
            this.commentAuthorFlairTextView.setVisibility(View.VISIBLE);
            // Text that does not fit the flair view's last line is passed to the overflow view,
            // which shows it or hides itself.
            this.commentAuthorFlairTextView.setTextAndReflowLastLine(spanned, (CharSequence expired) ->
                    ViewUtils.setCharSequenceOrHide(commentAuthorFlairRecipientTextView, expired));
        } else {
            this.commentAuthorFlairTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the depth palette used by configureIndicator. It must hold at least one color.
     */
    public void setDepthIndicatorColors(int[] colors) {
        this.depthIndicatorColors = colors;
    }

    public void setEditted(long editTimeMillis) {
        // Any edit time above zero appends " *" once. For example, "5 hours ago" becomes "5 hours
        // ago *". The contains check stops a second append.
        if (editTimeMillis > 0 && !commentAgeTextView.getText().toString().contains(" *")) {
            commentAgeTextView.setText(commentAgeTextView.getText() + " *");
        }
    }

    public void setGildedCount(int gildedCount) {
        // Zero hides both views. A count of 1 shows only the icon, because the empty count text is
        // hidden. A count of 3 shows " × 3".
        if (gildedCount == 0) {
            this.commentGildedIndicatorImageView.setVisibility(View.GONE);
            this.commentGildedIndicatorCountTextView.setVisibility(View.GONE);
        } else {
            this.commentGildedIndicatorImageView.setVisibility(View.VISIBLE);
            ViewUtils.setTextOrHide(this.commentGildedIndicatorCountTextView, gildedCount > 1 ? " \u00d7 " + gildedCount : "");
        }
    }

    /**
     * Scales the per-level margin in configureIndicator. For example, 0.5 halves the indent.
     */
    public void setPaddingPerDepthLevelMultiplier(float paddingPerDepthLevelMultiplier) {
        this.paddingPerDepthLevelMultiplier = paddingPerDepthLevelMultiplier;
    }

    public void setScore(int score, boolean isScoreHidden) {
        // Shows, for example, "42 pts", or "[ ? ]" when the score is hidden.
        commentScoreTextView.setText(isScoreHidden ? "[ ? ]" : String.valueOf(score) + " pts");
    }

    /**
     * This and the following flag setters take effect on the next bindData.
     */
    public void setShouldHighlightOriginalPoster(boolean shouldHighlightOriginalPoster) {
        this.shouldHighlightOp = shouldHighlightOriginalPoster;
    }

    public void setShouldShowInlineLinkPreviews(boolean shouldShowInlineLinkPreviews) {
        this.shouldShowInlineLinkPreviews = shouldShowInlineLinkPreviews;
    }

    /**
     * setSubreddit does nothing while this flag is false, so it must be set first.
     */
    public void setShouldShowSubreddit(boolean shouldShowSubreddit) {
        this.shouldShowSubreddit = shouldShowSubreddit;
    }

    public void setShouldShowUserIcon(boolean shouldShowUserIcon) {
        this.shouldShowUserIcon = shouldShowUserIcon;
    }

    public void setSubreddit(String subreddit) {
        if (shouldShowSubreddit) {
            commentSubredditTextView.setVisibility(View.VISIBLE);
            commentSubredditTextView.setText(subreddit);
            // The text color comes from the subreddit name, the same lookup bindData uses for the
            // flair color.
            commentSubredditTextView.setTextColor(SubredditUtils.getSubredditColor(commentSubredditTextView
                    .getContext(), subreddit));
            LiveViewUtils.disableTextColor(commentSubredditTextView);
        }
    }

    public void setVoteDirection(VoteDirection voteDirection) {
        // This is a no-op while no score holder exists.
        if (scoreAndVoteButtonsComponentViewHolder != null) {
            scoreAndVoteButtonsComponentViewHolder.applyVoteColors(voteDirection);
        }
    }

    /**
     * Computes the comment's body as a parsed CharSequence once, when it is constructed, and hands
     * it back unchanged.
     */
    public static class ViewModel {
        private CharSequence bodyText;

        public ViewModel(CommentCommentListItem item) {
            this.bodyText = HtmlTextHelper.getCharSequenceFromHtml(RedditUtils.formatMarkdownHtml(item.getCommentComposite().getBodyHtml()));
        }

        public CharSequence getFormattedBodyText() {
            return bodyText;
        }
    }
}
