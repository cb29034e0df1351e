/*
 * Binds submission items in a RecyclerView feed to SubmissionViewHolder instances and turns taps
 * on those views into SubmissionItemListener calls, looking up the current SubmissionComposite in
 * the shared GenericAdapter by the holder's adapter position at the moment of each tap. Holders
 * are inflated and wired once in setUpViewHolder, then bound fully or partially:
 * buildChangePayload packs the changed fields into a Bundle, and bindSubmission applies only those
 * fields when a payload arrives. A nested comment preview list is filled by setCommentsAndRefresh
 * and bindCommentPreview, and its taps are relayed, with the parent submission attached, to a
 * CommentsPreviewCommentCommentListItemListener. Expanding or collapsing that preview sets a flag
 * on the holder and then posts a payload-only change, so the partial bind toggles the comment
 * card's visibility.
 */
package com.ixlenia.ready.features.submissions.generic;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixlenia.ready.adapter.adapterdelegates.AbsListItemAdapterDelegate;
import com.ixlenia.ready.adapter.adapterdelegates.AdapterDelegate;
import com.ixlenia.ready.base.GenericAdapter;
import com.ixlenia.ready.features.comments.CommentCommentListItem;
import com.ixlenia.ready.features.comments.CommentCommentListItemAdapterDelegate;
import com.ixlenia.ready.features.comments.CommentCommentListItemViewHolder;
import com.ixlenia.ready.features.comments.CommentListItem;
import com.ixlenia.ready.features.comments.CommentsPreviewAdapter;
import com.ixlenia.ready.features.comments.PreviewCommentCommentListItemAdapterDelegate;
import com.ixlenia.ready.features.settings.CardElementVisibility;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.model.ItemType;
import com.ixlenia.ready.model.ItemViewLayout;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.model.reddit.VoteDirection;
import com.ixlenia.ready.utils.GlideUtils;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.touchdelegatemanager.TouchDelegateManager;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.SafeUtils;
import com.ixlenia.utils.ViewUtils;
import com.ixlenia.views.SuperOnTouchListener;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Delegate for SubmissionComposite items in a GenericAdapter. Both listeners are set after
 * construction and may be null; most tap handlers do nothing when the listener they need is
 * absent.
 */
public class SubmissionsAdapterDelegate extends AbsListItemAdapterDelegate {
    /**
     * Receives taps from the nested comment preview. The anonymous listener in bindCommentPreview
     * reads this field when a tap happens, so setting it after binding still takes effect.
     */
    private CommentsPreviewCommentCommentListItemListener previewCommentListener;
    /**
     * Bundle key for a payload that only toggles comment preview visibility. Both expand and
     * collapse use it, and bindSubmission checks it before any field-level key, so such a payload
     * never touches score, vote or text views.
     */
    private final String expandPayloadKey = "EXPAND_COMMENTS_PREVIEW_ONLY_CHANGE_PAYLOAD";
    /**
     * Holds the most recently inflated holder; inflateViewHolder overwrites it on each call.
     */
    private SubmissionViewHolder viewHolder;
    /**
     * Receives submission-level taps. When it is null, most tap handlers return without doing
     * anything.
     */
    private SubmissionItemListener itemListener;
    /**
     * Context given at construction. It is used for preference reads in bindCommentPreview and for
     * image clearing on recycle; view inflation uses the parent's context instead.
     */
    private Context context;
    /**
     * When false, a full bind hides the subreddit container in layouts that have both the
     * container and an icon view. Nothing in this class changes it from true.
     */
    private boolean subredditIconEnabled = true;
    /**
     * Backing adapter that owns the data list. Holder positions are resolved against it, and
     * change notifications go through it.
     */
    protected GenericAdapter adapter;

    /**
     * Keeps both references; the listeners are attached later through the setters.
     */
    public SubmissionsAdapterDelegate(Context context, GenericAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    /**
     * Callbacks for submission-level actions. Within this class, each call receives the item found
     * at the holder's current adapter position, plus the holder itself so the receiver can update
     * the views directly.
     */
    public static interface SubmissionItemListener {
        void onCardClicked(SubmissionComposite submission, SubmissionViewHolder holder);

        void onAuthorClicked(SubmissionComposite submission, SubmissionViewHolder holder);

        void onSubredditClicked(SubmissionComposite submission, SubmissionViewHolder holder);

        void onThumbnailClicked(SubmissionComposite submission, SubmissionViewHolder holder);

        void onCommentsPreviewRequested(SubmissionComposite submission, SubmissionViewHolder holder);

        void onUpvoteClicked(SubmissionComposite submission, SubmissionViewHolder holder);

        void onDownvoteClicked(SubmissionComposite submission, SubmissionViewHolder holder);

        void onOverflowClicked(SubmissionComposite submission, SubmissionViewHolder holder);

        void onSaveClicked(SubmissionComposite submission, SubmissionViewHolder holder);

        void onReplyIconClicked(SubmissionComposite submission, SubmissionViewHolder holder);

        void onReplyRequested(SubmissionComposite submission, SubmissionViewHolder holder);

        /**
         * The contribution is the raw editor text and may be empty; submitTextContribution clears
         * the editor after this call returns.
         */
        void onReplySubmitted(SubmissionComposite submission, SubmissionViewHolder holder, String contribution);

        void onUpdateSubmitted(SubmissionComposite submission, SubmissionViewHolder holder, String contribution);

        void onCommentCountClicked(SubmissionComposite submission, SubmissionViewHolder holder);

        /**
         * Fires only when multitap gestures are enabled in preferences at the time the holder is
         * created.
         */
        void onDoubleTapped(SubmissionComposite submission, SubmissionViewHolder holder);

        /**
         * Any tap count above two arrives here, so four quick taps are reported as a triple tap.
         */
        void onTripleTapped(SubmissionComposite submission, SubmissionViewHolder holder);
    }

    /**
     * Sends the editor text to the listener, then resets the editor whether or not a listener is
     * set: update mode is turned off, the container is hidden, the text is cleared and the
     * keyboard is hidden.
     */
    private void submitTextContribution(SubmissionViewHolder holder, View view) {
        if (itemListener != null) {
            int adapterPosition = holder.getAdapterPosition();
            final SubmissionComposite submission = (SubmissionComposite) adapter.getDataItem(adapterPosition);
            // The text is read before the reset below clears it.
            String text = holder.textContributionComponentViewHolder.textContributionEditText.getText().toString();
            // The editor's mode decides whether the text is a new reply or an edit of the post.
            if (holder.textContributionComponentViewHolder.isUpdateMode()) {
                itemListener.onUpdateSubmitted(submission, holder, text);
            } else {
                itemListener.onReplySubmitted(submission, holder, text);
            }
        }
        // Resetting here means the next opening of the editor takes the reply branch above unless
        // update mode is set again.
        holder.textContributionComponentViewHolder.setUpdateMode(false);

        holder.textContributionComponentViewHolder.textContributionContainer.setVisibility(View.GONE);
        holder.textContributionComponentViewHolder.textContributionEditText.setText("");
        AndroidUtils.hideKeyboard(holder.textContributionComponentViewHolder.textContributionEditText);
    }

    /**
     * Callbacks for taps inside the comment preview. Each one carries the parent submission and
     * its holder in addition to the comment and the comment holder; bindCommentPreview forwards
     * the preview delegate's events here.
     */
    public static interface CommentsPreviewCommentCommentListItemListener {
        void onCommentClicked(SubmissionComposite submission, SubmissionViewHolder submissionHolder, CommentCommentListItem parentCommentData, CommentCommentListItemViewHolder commentHolder);

        void onCommentDoubleTapped(SubmissionComposite submission, SubmissionViewHolder submissionHolder, CommentCommentListItem parentCommentData, CommentCommentListItemViewHolder commentHolder);

        void onCommentTripleTapped(SubmissionComposite submission, SubmissionViewHolder submissionHolder, CommentCommentListItem parentCommentData, CommentCommentListItemViewHolder commentHolder);

        void onUpvoteClicked(SubmissionComposite submission, SubmissionViewHolder submissionHolder, CommentCommentListItem parentCommentData, CommentCommentListItemViewHolder commentHolder);

        void onDownvoteClicked(SubmissionComposite submission, SubmissionViewHolder submissionHolder, CommentCommentListItem parentCommentData, CommentCommentListItemViewHolder commentHolder);

        void onSaveClicked(SubmissionComposite submission, SubmissionViewHolder submissionHolder, CommentCommentListItem parentCommentData, CommentCommentListItemViewHolder commentHolder);

        void onOverflowClicked(SubmissionComposite submission, SubmissionViewHolder submissionHolder, CommentCommentListItem parentCommentData, CommentCommentListItemViewHolder commentHolder);

        void onViewParentCommentClicked(SubmissionComposite submission, SubmissionViewHolder submissionHolder, CommentCommentListItem parentCommentData, CommentCommentListItemViewHolder commentHolder);

        void onSubmitReplyClicked(SubmissionComposite submission, SubmissionViewHolder submissionHolder, CommentCommentListItem parentCommentData, CommentCommentListItemViewHolder commentHolder, String contribution);

        void onSubmitUpdateClicked(SubmissionComposite submission, SubmissionViewHolder submissionHolder, CommentCommentListItem parentCommentData, CommentCommentListItemViewHolder commentHolder, String contribution);

        void onCommentLongClicked(SubmissionComposite submission, SubmissionViewHolder submissionHolder, CommentCommentListItem parentCommentData, CommentCommentListItemViewHolder commentHolder);
    }

    /**
     * Both notify helpers pass the item object rather than a position, so callers need no position
     * lookup.
     */
    private void notifyItemChangedWithPayload(final SubmissionComposite submission, final Bundle payload) {
        adapter.notifyItemChanged(submission, payload);
    }

    /**
     * Defers to the submission's own flag; setCommentsAndRefresh and bindCommentPreview both gate
     * on it.
     */
    private boolean areCommentsLoaded(SubmissionComposite submission) {
        return submission.hasLoadedComments();
    }

    /**
     * The submission layout resource comes from ReadyUtils and depends on the context. Subclasses
     * may override this to supply another layout while keeping the same holder wiring.
     */
    protected int getLayoutId(Context context) {
        return ReadyUtils.getItemLayoutRes(context, ItemType.SUBMISSION);
    }

    /**
     * Inflates a holder and attaches every listener once per holder, not once per bind. Each
     * handler therefore resolves its submission from the holder's adapter position when tapped,
     * instead of capturing one item. Many views are optional across layouts, which is why the null
     * checks are needed. Preferences read here affect only holders created after the preference
     * changes.
     */
    public SubmissionViewHolder setUpViewHolder(final ViewGroup parent) {
        final Context context = parent.getContext();
        final SubmissionViewHolder holder = inflateViewHolder(parent, context);

        // Doubles the hit area of each small action container, so these icons can be tapped beyond
        // their drawn size.
        TouchDelegateManager.expandTouchArea(holder.upvoteIconContainer, 2.0f);
        TouchDelegateManager.expandTouchArea(holder.downvoteIconContainer, 2.0f);
        TouchDelegateManager.expandTouchArea(holder.overflowIconContainer, 2.0f);
        TouchDelegateManager.expandTouchArea(holder.commentCountContainer, 2.0f);
        TouchDelegateManager.expandTouchArea(holder.replyIconContainer, 2.0f);
        TouchDelegateManager.expandTouchArea(holder.saveIconContainer, 2.0f);

        // The reply and save icons start hidden. onReplyIconClicked ignores taps while the reply
        // container is GONE, so the icon stays inert until it is made visible.
        if (holder.replyIconContainer != null) {
            holder.replyIconContainer.setVisibility(View.GONE);
        }

        if (holder.saveIconContainer != null) {
            holder.saveIconContainer.setVisibility(View.GONE);
        }

        // Uses the wrapping container as the touch target when the layout has one, and falls back
        // to the bare text view otherwise.
        final View subredditView = holder.subredditContainer == null ? holder.subredditNameTextView : holder.subredditContainer;
        // In card layouts the subreddit is always tappable; in list layouts it is tappable only
        // when the preference allows it. Otherwise the view loses its background and is made
        // disabled and non-clickable, so it shows no pressed state.
        if (subredditView != null && (holder.getItemLayout().isCard() || ReadyPrefs.isClickableSubredditTextInListLayout(context))) {
            TouchDelegateManager.expandTouchArea(subredditView, 1.5f);
            subredditView.setOnClickListener(view -> {
                onSubredditClicked(holder, view);
            });
        } else if (subredditView != null) {
            subredditView.setBackground(null);
            subredditView.setEnabled(false);
            subredditView.setClickable(false);
        }

        // Follows the same card-or-preference rule as the subreddit view, using the user-text
        // preference instead.
        final View authorView = holder.authorContainer == null ? holder.authorTextView : holder.authorContainer;
        if (authorView != null && (holder.getItemLayout().isCard() || ReadyPrefs.isClickableUserTextInListLayout(context))) {
            TouchDelegateManager.expandTouchArea(authorView, 1.5f);
            authorView.setOnClickListener(view -> {
                onAuthorClicked(holder, view);
            });
        } else if (authorView != null) {
            authorView.setBackground(null);
            authorView.setEnabled(false);
            authorView.setClickable(false);
        }

        if (holder.smallThumbnailImageView != null) {
            // Thumbnail taps go straight to the listener; the card-or-list rule does not apply to
            // them.
            holder.smallThumbnailImageView.setOnClickListener(view -> {
                onThumbnailClicked(holder, view);
            });
        }

        if (holder.commentCountContainer != null) {
            holder.commentCountContainer.setOnClickListener(view -> {
                onCommentCountClicked(holder, view);
            });
        }

        // Read once per holder. With multitap on, tap areas get a SuperOnTouchListener that
        // reports tap counts; otherwise they get a plain click listener.
        boolean multitapGesturesEnabled = ReadyPrefs.shouldEnableMultitapGesturesSubmissions(context);

        // The content and self-post areas share one behaviour, so they are collected and wired in
        // a single loop; a layout may contribute none, one or both of them.
        List<View> cardClickableViews = new ArrayList<>();
        if (holder.contentContainer != null) {
            cardClickableViews.add(holder.contentContainer);
        }
        if (holder.selfPostContainer != null) {
            cardClickableViews.add(holder.selfPostContainer);
        }

        for (View cardClickableView : cardClickableViews) {
            // Without multitap, a single click asks the listener for the comments preview through
            // onReplyClicked.
            if (!multitapGesturesEnabled) {
                cardClickableView.setOnClickListener(view -> {
                    onReplyClicked(holder, view);
                });
            } else {
                cardClickableView.setOnTouchListener(new SuperOnTouchListener() {
                    @Override
                    public void onMultipleTapEvent(MotionEvent e, int tapCount) {
                        // The listener check comes first, so with no listener set, a tap of any
                        // count does nothing.
                        if (itemListener == null) {
                            return;
                        }
                        int adapterPosition = holder.getAdapterPosition();
                        final SubmissionComposite submission = (SubmissionComposite) adapter.getDataItem(adapterPosition);
                        // A tap count of 1 requests the comments preview and 2 reports a double
                        // tap; any other count, such as 3 or 5, reports a triple tap.
                        if (tapCount == 1) {
                            onSubmissionDetailsRequested(submission, holder);
                        } else if (tapCount == 2) {
                            itemListener.onDoubleTapped(submission, holder);
                        } else {
                            itemListener.onTripleTapped(submission, holder);
                        }
                    }

                    @Override
                    public boolean isLongPressEnabled() {
                        return false;
                    }

                    @Override
                    public void onLongPress() {

                    }
                });
            }
        }

        // The outer card uses a different single-tap action from the content area: it toggles the
        // reply editor instead of requesting the preview.
        if (holder.submissionCardContainer != null) {
            if (!multitapGesturesEnabled) {
                holder.submissionCardContainer.setOnClickListener(view -> {
                    onSubmissionCardClicked(holder, view);
                });
            } else {
                holder.submissionCardContainer.setOnTouchListener(new SuperOnTouchListener() {
                    @Override
                    public void onMultipleTapEvent(MotionEvent e, int tapCount) {
                        if (itemListener == null) {
                            return;
                        }

                        int adapterPosition = holder.getAdapterPosition();
                        final SubmissionComposite submission = (SubmissionComposite) adapter.getDataItem(adapterPosition);
                        // A single tap toggles the editor, while counts of 2 and of 3 or more go
                        // to the same double and triple callbacks as the content area.
                        if (tapCount == 1) {
                            toggleTextContribution(submission, holder);
                        } else if (tapCount == 2) {
                            itemListener.onDoubleTapped(submission, holder);
                        } else {
                            itemListener.onTripleTapped(submission, holder);
                        }
                    }

                    @Override
                    public boolean isLongPressEnabled() {
                        return false;
                    }

                    @Override
                    public void onLongPress() {

                    }
                });
            }
        }

        // When the holder exposes a content touch view, tapping it opens the item through
        // onCardClicked.
        if (holder.getContentTouchView() != null) {
            holder.getContentTouchView().setOnClickListener(view -> {
                onCardClicked(holder, view);
            });
        }

        if (holder.saveIconContainer != null) {
            holder.saveIconContainer.setOnClickListener(view -> {
                onSaveClicked(holder, view);
            });
        }

        if (holder.upvoteIconContainer != null) {
            holder.upvoteIconContainer.setOnClickListener(view -> {
                onUpvoteClicked(holder, view);
            });
        }

        if (holder.downvoteIconContainer != null) {
            holder.downvoteIconContainer.setOnClickListener(view -> {
                onDownvoteClicked(holder, view);
            });
        }

        if (holder.overflowIconContainer != null) {
            holder.overflowIconContainer.setOnClickListener(view -> {
                onOverflowClicked(holder, view);
            });
        }

        // Stops the nested preview list from taking focus.
        if (holder.commentPreviewRecyclerView != null) {
            holder.commentPreviewRecyclerView.setFocusable(false);
        }

        // The reply icon is wired only when the holder has a contribution container, either
        // already inflated or as a stub still to be inflated.
        if (holder.replyIconContainer != null && (holder.textContributionContainer != null || holder.textContributionContainerViewStub != null)) {
            holder.replyIconContainer.setOnClickListener(view -> {
                onReplyIconClicked(holder, view);
            });
        }

        // Wires the submit button if the contribution component already exists; showSubmissionCard
        // repeats this for components created later.
        bindContributionImageListener(holder);
        return holder;
    }

    /**
     * Inflates with the parent's context but reads preferences from the passed context, then
     * configures the holder from those preferences: author visibility, thumbnail height capping,
     * and whether self-post text is shown in full, as a truncated preview or not at all.
     */
    protected SubmissionViewHolder inflateViewHolder(ViewGroup parent, Context context) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemViewLayout itemViewLayout = ReadyPrefs.getItemViewLayout(context);
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View view = inflater.inflate(getLayoutId(context), parent, false);
        viewHolder = new SubmissionViewHolder(view, itemViewLayout);
        // Any author visibility setting other than ALWAYS hides the author at creation.
        viewHolder.setAuthorHidden(ReadyPrefs.getAuthorDisplayVisibility(context) != CardElementVisibility.ALWAYS);
        viewHolder.setCommentPreviewEnabled(true);
        // For example, a card layout with cropping on gets a capped thumbnail height; a list
        // layout never does, whatever the crop setting.
        boolean shouldCrop = itemViewLayout.isCard() && ReadyPrefs.shouldCropCardThumbnail(context);
        viewHolder.setHeightCapped(shouldCrop);
        // SHOW keeps the text visible and untruncated, PREVIEW keeps it visible and truncated, and
        // DONT_SHOW hides it.
        viewHolder.setSelfPostVisible(ReadyPrefs.getSelfPostDisplayInFeed(context) != ReadyPrefs.SelfPostDisplayInFeed.DONT_SHOW);
        viewHolder.setTruncateContent(ReadyPrefs.getSelfPostDisplayInFeed(context) == ReadyPrefs.SelfPostDisplayInFeed.PREVIEW);
        return viewHolder;
    }

    /**
     * Starts from the superclass bundle when it returns one, otherwise from a new Bundle, then
     * writes score, gild count, comment count, vote direction and self text from the new item.
     * Because all five keys are written on every diff, a partial bind in bindSubmission updates
     * all five fields even when only one of them changed. oldItem is used only by the superclass.
     */
    public Object buildChangePayload(SubmissionComposite oldItem, SubmissionComposite newItem) {
        Bundle payload;
        Object previousPayload = super.generateChangePayloadBundle(oldItem, newItem);
        if (previousPayload != null && previousPayload instanceof Bundle) {
            payload = ((Bundle) previousPayload);
        } else {
            payload = new Bundle();
        }

        payload.putBoolean("DID_GENERATED_PAYLOADS", true);
        payload.putInt("score", newItem.getScore());
        payload.putInt("times_gilded", newItem.getTimesGilded());
        payload.putInt("comment_count", newItem.getCommentCount());
        // The vote direction is stored as its int value and turned back into a VoteDirection with
        // VoteDirection.fromInt in bindSubmission.
        payload.putInt("vote_direction", newItem.getVoteDirection().getValue());
        // The self text key serves only as a signal: the partial bind re-reads the text from the
        // submission, not from the bundle.
        payload.putString("selftext_html", newItem.getSelftextHtml());
        return payload;
    }

    /**
     * Does nothing until the holder's contribution component exists, because the submit button
     * lives inside it.
     */
    public void bindContributionImageListener(final SubmissionViewHolder holder) {
        if (holder.textContributionComponentViewHolder != null) {
            holder.textContributionComponentViewHolder.textContributionSubmitImageViewContainer.setOnClickListener(view -> {
                submitTextContribution(holder, view);
            });
        }
    }

    /**
     * The notify is handed to postDelayed with a 50 ms delay instead of being called inline. The
     * holder flag is set first so the later partial bind sees it.
     */
    public void expandCommentsPreview(final SubmissionViewHolder holder, final SubmissionComposite submission) {
        holder.setCommentPreviewExpanded(true);
        // The expand key makes the partial bind only sync the comment card's visibility with the
        // flag set above.
        Bundle payload = new Bundle();
        payload.putBoolean(expandPayloadKey, true);
        AndroidUtils.postDelayed(50, () -> {
            notifyItemChangedImmediately(submission, payload);
        });
    }

    public void setPreviewCommentListener(CommentsPreviewCommentCommentListItemListener previewCommentListener) {
        this.previewCommentListener = previewCommentListener;
    }

    /**
     * May be called before or after binding, because handlers read this field when a tap happens.
     */
    public void setItemListener(SubmissionItemListener submissionItemListener) {
        this.itemListener = submissionItemListener;
    }

    /**
     * Hides the editor when its container is visible; otherwise creates the component on first use
     * and shows it.
     */
    public void toggleReplyOrContribution(SubmissionComposite submission, SubmissionViewHolder holder) {
        if (ViewUtils.isVisible(holder.textContributionContainer)) {
            hideTextContribution(submission, holder);
        } else {
            showSubmissionCard(submission, holder);
        }
    }

    /**
     * An empty payload list means a full bind through holder.bindItem. Otherwise only the first
     * payload is read, and it is cast to a Bundle as produced by buildChangePayload or by the
     * preview toggles.
     */
    protected void bindSubmission(final SubmissionComposite submission, final SubmissionViewHolder holder, final List<Object> payloads) {
        // This string is built and logged at verbose level on every bind, full or partial.
        String submissionIdText = "ID: " + submission.getId() + "\nTitle: " + submission.getTitle() + "\nUrl: " + submission.getUrl() + "\nFormatted Url: " + submission.getContentLink().getFormattedUrl() + "\n";
        Timber.v(submissionIdText);

        if (payloads.isEmpty()) {
            // The subreddit container is hidden only when the icon feature is off and the layout
            // has both views.
            if (!subredditIconEnabled && holder.subredditContainer != null && holder.subredditIconImageView != null) {
                holder.subredditContainer.setVisibility(View.GONE);
            }

            holder.bindItem(submission);
        } else {
            Bundle payload = (Bundle) payloads.get(0);
            // A preview toggle payload only syncs the comment card's visibility with the holder's
            // flag; the field-level keys are not checked in this case.
            if (payload.containsKey(expandPayloadKey)) {
                ViewUtils.setVisibleOrGone(holder.commentCardContainer, holder.isCommentPreviewExpanded());
            } else {
                // A score change from 41 to 42 arrives as score=42 and is applied with setScore
                // without calling bindItem, so the media and text views keep their current state.
                if (payload.containsKey("score")) {
                    holder.setScore(payload.getInt("score"));
                }
                if (payload.containsKey("times_gilded")) {
                    holder.setGildedCount(payload.getInt("times_gilded"));
                }
                if (payload.containsKey("comment_count")) {
                    holder.setCommentCount(payload.getInt("comment_count"));
                }
                if (payload.containsKey("vote_direction")) {
                    holder.updateVoteUi(VoteDirection.fromInt(payload.getInt("vote_direction")));
                }
                if (payload.containsKey("selftext_html")) {
                    holder.bindTextPreview(submission);
                }
                // Alpha and action visibility are refreshed on every field-level partial bind,
                // whichever keys are present.
                holder.updateContentAlpha(submission);
                holder.updateActionVisibility(submission);
            }
        }
    }

    @Override
    public Object generateChangePayloadBundle(Object oldItem, Object newItem) {
        return buildChangePayload((SubmissionComposite) oldItem, (SubmissionComposite) newItem);
    }

    @Override
    protected boolean isForViewType(Object item, List items, int position) {
        return item instanceof SubmissionComposite;
    }

    @Override
    protected void onBindViewHolder(Object item, RecyclerView.ViewHolder viewHolder, List payloads) {
        bindSubmission((SubmissionComposite) item, (SubmissionViewHolder) viewHolder, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return setUpViewHolder(parent);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        SubmissionViewHolder submissionViewHolder = ((SubmissionViewHolder) holder);
        SafeUtils.disposeSafely(submissionViewHolder.disposable);
        // Resetting the flag matters because bindSubmission reads it on the next preview-toggle
        // payload.
        submissionViewHolder.setCommentPreviewExpanded(false);
        if (submissionViewHolder.commentCardContainer != null) {
            submissionViewHolder.commentCardContainer.setVisibility(View.GONE);
        }
        if (submissionViewHolder.contentViewerView != null) {
            GlideUtils.clearImage(context, submissionViewHolder.contentViewerView.getImageview());
            GlideUtils.clearImage(context, submissionViewHolder.contentViewerView.getGifImageView());
            submissionViewHolder.contentViewerView.reset();
        }
    }

    /**
     * Used by expandCommentsPreview after its delay.
     */
    private void notifyItemChangedImmediately(final SubmissionComposite submission, final Bundle payload) {
        adapter.notifyItemChanged(submission, payload);
    }

    /**
     * Stores the comments on the instance the adapter currently holds at the submission's
     * position, which may be a different object from the argument; a negative position skips the
     * store. The loaded check then reads the argument, and the preview is initialised and bound
     * only if that check passes.
     */
    public void setCommentsAndRefresh(final SubmissionComposite submission, List<CommentListItem> comments, final SubmissionViewHolder holder) {
        int submissionPosition = adapter.getDataItemPosition(submission);
        if (submissionPosition >= 0) {
            final Object data = adapter.getDataItem(submissionPosition);
            if (data instanceof SubmissionComposite) {
                ((SubmissionComposite) data).setComments(comments);
            }
        }

        boolean commentsLoaded = areCommentsLoaded(submission);
        if (commentsLoaded) {
            // The holder's preview is initialised before binding, because bindCommentPreview
            // returns early when the holder has no preview RecyclerView.
            holder.initCommentPreview();
            bindCommentPreview(submission, holder);
        }
    }

    /**
     * Mirrors expandCommentsPreview with the flag cleared and a zero delay. The same key serves
     * both directions because the partial bind reads the holder's flag, not the bundle value.
     */
    public void collapseCommentsPreview(final SubmissionViewHolder holder, final SubmissionComposite submission) {
        holder.setCommentPreviewExpanded(false);
        Bundle payload = new Bundle();
        payload.putBoolean(expandPayloadKey, true);
        AndroidUtils.postDelayed(0, () -> {
            notifyItemChangedWithPayload(submission, payload);
        });
    }

    /**
     * Resolves the item when the tap happens because holders are reused for different positions.
     */
    private void onCardClicked(final SubmissionViewHolder holder, final View view) {
        if (itemListener != null) {
            int adapterPosition = holder.getAdapterPosition();
            final SubmissionComposite submission = (SubmissionComposite) adapter.getDataItem(adapterPosition);
            itemListener.onCardClicked(submission, holder);
        }
    }

    /**
     * Follows the same lookup-then-forward pattern as onCardClicked.
     */
    private void onSubredditClicked(final SubmissionViewHolder holder, final View view) {
        if (itemListener != null) {
            int adapterPosition = holder.getAdapterPosition();
            final SubmissionComposite submission = (SubmissionComposite) adapter.getDataItem(adapterPosition);
            itemListener.onSubredditClicked(submission, holder);
        }
    }

    /**
     * Follows the same lookup-then-forward pattern as onCardClicked.
     */
    private void onCommentCountClicked(SubmissionViewHolder holder, View view) {
        if (itemListener != null) {
            int adapterPosition = holder.getAdapterPosition();
            final SubmissionComposite submission = (SubmissionComposite) adapter.getDataItem(adapterPosition);
            itemListener.onCommentCountClicked(submission, holder);
        }
    }

    private void onThumbnailClicked(SubmissionViewHolder holder, View view) {
        if (itemListener != null) {
            int adapterPosition = holder.getAdapterPosition();
            final SubmissionComposite submission = (SubmissionComposite) adapter.getDataItem(adapterPosition);
            itemListener.onThumbnailClicked(submission, holder);
        }
    }

    private void onAuthorClicked(SubmissionViewHolder holder, View view) {
        if (itemListener != null) {
            int adapterPosition = holder.getAdapterPosition();
            final SubmissionComposite submission = (SubmissionComposite) adapter.getDataItem(adapterPosition);
            itemListener.onAuthorClicked(submission, holder);
        }
    }

    /**
     * Passes through onSubmissionDetailsRequested and ends in onCommentsPreviewRequested; this is
     * the plain-click counterpart of a single tap in multitap mode.
     */
    private void onReplyClicked(SubmissionViewHolder holder, View view) {
        if (itemListener == null) {
            return;
        }

        int adapterPosition = holder.getAdapterPosition();
        final SubmissionComposite submission = (SubmissionComposite) adapter.getDataItem(adapterPosition);
        onSubmissionDetailsRequested(submission, holder);
    }

    /**
     * Callers check itemListener first; this method does not check it itself.
     */
    private void onSubmissionDetailsRequested(SubmissionComposite submission, SubmissionViewHolder holder) {
        itemListener.onCommentsPreviewRequested(submission, holder);
    }

    /**
     * Handles a card click with multitap off, sharing toggleTextContribution with the multitap
     * single tap.
     */
    private void onSubmissionCardClicked(SubmissionViewHolder holder, View view) {
        int adapterPosition = holder.getAdapterPosition();
        final SubmissionComposite submission = (SubmissionComposite) adapter.getDataItem(adapterPosition);
        toggleTextContribution(submission, holder);
    }

    /**
     * If the editor is showing, hides it and the keyboard locally. If not, it does not open the
     * editor itself but asks the listener through onReplyRequested.
     */
    private void toggleTextContribution(SubmissionComposite submission, final SubmissionViewHolder holder) {
        if (ViewUtils.isVisible(holder.textContributionContainer)) {
            holder.textContributionContainer.setVisibility(View.GONE);
            AndroidUtils.hideKeyboard(holder.textContributionComponentViewHolder.textContributionEditText);
        } else if (itemListener != null) {
            itemListener.onReplyRequested(submission, holder);
        }
    }

    /**
     * Hides the container directly; the keyboard is hidden only when the component holder exists.
     */
    public void hideTextContribution(SubmissionComposite submission, final SubmissionViewHolder holder) {
        holder.textContributionContainer.setVisibility(View.GONE);
        if (holder.textContributionComponentViewHolder != null) {
            AndroidUtils.hideKeyboard(holder.textContributionComponentViewHolder.textContributionEditText);
        }
    }

    /**
     * Creates the contribution component on first show, binds the submission into it once and
     * wires its submit button. Later calls only show it, so the data bound at creation is not
     * refreshed.
     */
    public void showSubmissionCard(SubmissionComposite submission, final SubmissionViewHolder holder) {
        if (holder.textContributionComponentViewHolder == null) {
            holder.initTextContribution();
            holder.textContributionComponentViewHolder.bindData(submission);
            bindContributionImageListener(holder);
        }
        holder.textContributionComponentViewHolder.show();
    }

    /**
     * Ignores taps while the icon is GONE, which is its state right after setUpViewHolder.
     */
    private void onReplyIconClicked(SubmissionViewHolder holder, View view) {
        if (holder.replyIconContainer.getVisibility() == View.GONE) {
            return;
        }

        int position = holder.getAdapterPosition();
        final SubmissionComposite submission = (SubmissionComposite) adapter.getDataItem(position);
        itemListener.onReplyIconClicked(submission, holder);
    }

    private void onSaveClicked(SubmissionViewHolder holder, View view) {
        if (itemListener != null) {
            int position = holder.getAdapterPosition();
            final SubmissionComposite submission = (SubmissionComposite) adapter.getDataItem(position);
            itemListener.onSaveClicked(submission, holder);
        }
    }

    /**
     * Drops the tap without notifying the listener when the submission reports it cannot be voted
     * on.
     */
    private void onUpvoteClicked(SubmissionViewHolder holder, View view) {
        if (itemListener != null) {
            int position = holder.getAdapterPosition();
            final SubmissionComposite submission = (SubmissionComposite) adapter.getDataItem(position);

            if (!submission.isActuallyVotable()) {
                return;
            }

            itemListener.onUpvoteClicked(submission, holder);
        }
    }

    /**
     * Applies the same votable check as onUpvoteClicked.
     */
    private void onDownvoteClicked(SubmissionViewHolder holder, View view) {
        if (itemListener != null) {
            int position = holder.getAdapterPosition();
            final SubmissionComposite submission = (SubmissionComposite) adapter.getDataItem(position);

            if (!submission.isActuallyVotable()) {
                return;
            }

            itemListener.onDownvoteClicked(submission, holder);
        }

    }

    private void onOverflowClicked(SubmissionViewHolder holder, View view) {
        if (itemListener != null) {
            int position = holder.getAdapterPosition();
            final SubmissionComposite submission = (SubmissionComposite) adapter.getDataItem(position);
            itemListener.onOverflowClicked(submission, holder);
        }
    }

    /**
     * Returns without change for a null submission, for null or unloaded comments, or for a holder
     * without a preview RecyclerView. Otherwise it takes comment entries up to the preference
     * count, feeds them to the preview adapter, expands the preview and routes preview taps to
     * previewCommentListener with the parent submission attached.
     */
    public void bindCommentPreview(final SubmissionComposite submission, final SubmissionViewHolder holder) {
        if (submission == null) {
            return;
        }

        if (submission.getComments() == null) {
            return;
        }

        if (!areCommentsLoaded(submission)) {
            return;
        }

        RecyclerView recyclerView = holder.commentPreviewRecyclerView;
        if (recyclerView == null) {
            return;
        }

        // Entries of other CommentListItem types are skipped and do not count toward the limit.
        // With a limit of 3 and entries comment, other, comment, comment, the loop collects three
        // comments and breaks after the fourth entry. The check runs after the add, so a limit of
        // zero still admits the first entry when it is a comment.
        List<CommentCommentListItem> foundComments = new ArrayList<>();
        for (CommentListItem comment : submission.getComments()) {
            if (comment instanceof CommentCommentListItem) {
                foundComments.add(((CommentCommentListItem) comment));
            }

            if (foundComments.size() >= ReadyPrefs.getNumberOfCommentsToPreview(context)) {
                break;
            }
        }

        // Turning off change animations keeps preview rows from cross-fading when they are
        // rebound.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        // This local adapter shadows the outer field; from here on, adapter means the preview's
        // CommentsPreviewAdapter.
        CommentsPreviewAdapter adapter = ((CommentsPreviewAdapter) recyclerView.getAdapter());
        // A reused preview has its data replaced and expands right away. A first-time preview gets
        // a layout manager and an adapter, and expands only after the asynchronous update has been
        // applied, from onUpdatesApplied.
        if (adapter != null) {
            adapter.setSubmission(submission);
            adapter.showData(foundComments);
            expandCommentsPreview(holder, submission);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);

            adapter = new CommentsPreviewAdapter(context);
            adapter.setSubmission(submission);
            recyclerView.setAdapter(adapter);
            adapter.updateDataAsync(foundComments, new GenericAdapter.BetterListUpdateCallback() {
                @Override
                public void onUpdatesApplied() {
                    expandCommentsPreview(holder, submission);
                }

                // The per-change callbacks are left empty because only completion matters here.
                @Override
                public void onChanged(int position, int count, Object payload) {

                }

                @Override
                public void onInserted(int position, int count) {

                }

                @Override
                public void onMoved(int fromPosition, int toPosition) {

                }

                @Override
                public void onRemoved(int position, int count) {

                }
            });
        }

        // Looks up the preview comment delegate in the preview adapter and replaces its listener
        // on each call, so events carry the submission and holder from the latest bind.
        AdapterDelegate previewCommentListItemAdapterDelegate = (AdapterDelegate) adapter.getAdapterDelegatesManager().getDelegate(PreviewCommentCommentListItemAdapterDelegate.class);
        if (previewCommentListItemAdapterDelegate != null) {
            PreviewCommentCommentListItemAdapterDelegate delegate = (PreviewCommentCommentListItemAdapterDelegate) previewCommentListItemAdapterDelegate;
            if (delegate != null) {
                delegate.setListener(new CommentCommentListItemAdapterDelegate.ItemListener() {
                    // Each callback forwards its comment arguments together with the captured
                    // submission and outer holder, and drops the event if no preview listener is
                    // set at that moment.
                    @Override
                    public void onCommentClicked(CommentCommentListItem parentCommentData, CommentCommentListItemViewHolder commentHolder) {
                        if (previewCommentListener != null) {
                            previewCommentListener.onCommentClicked(submission, holder, parentCommentData, commentHolder);
                        }
                    }

                    @Override
                    public void onCommentLongClicked(CommentCommentListItem parentCommentData, CommentCommentListItemViewHolder commentHolder) {
                        if (previewCommentListener != null) {
                            previewCommentListener.onCommentLongClicked(submission, holder, parentCommentData, commentHolder);
                        }
                    }

                    @Override
                    public void onViewParentCommentClicked(CommentCommentListItem parentCommentData, CommentCommentListItemViewHolder commentHolder) {
                        if (previewCommentListener != null) {
                            previewCommentListener.onViewParentCommentClicked(submission, holder, parentCommentData, commentHolder);
                        }
                    }

                    @Override
                    public void onSubmitReplyClicked(CommentCommentListItem parentCommentData, CommentCommentListItemViewHolder commentHolder, String contribution) {
                        if (previewCommentListener != null) {
                            previewCommentListener.onSubmitReplyClicked(submission, holder, parentCommentData, commentHolder, contribution);
                        }
                    }

                    @Override
                    public void onSubmitUpdateClicked(CommentCommentListItem parentCommentData, CommentCommentListItemViewHolder commentHolder, String contribution) {
                        if (previewCommentListener != null) {
                            previewCommentListener.onSubmitUpdateClicked(submission, holder, parentCommentData, commentHolder, contribution);
                        }
                    }

                    @Override
                    public void onCommentDoubleTapped(CommentCommentListItem parentCommentData, CommentCommentListItemViewHolder commentHolder) {
                        if (previewCommentListener != null) {
                            previewCommentListener.onCommentDoubleTapped(submission, holder, parentCommentData, commentHolder);
                        }
                    }

                    @Override
                    public void onCommentTripleTapped(CommentCommentListItem parentCommentData, CommentCommentListItemViewHolder commentHolder) {
                        if (previewCommentListener != null) {
                            previewCommentListener.onCommentTripleTapped(submission, holder, parentCommentData, commentHolder);
                        }
                    }

                    @Override
                    public void onUpvoteClicked(CommentCommentListItem commentItem, CommentCommentListItemViewHolder commentHolder) {
                        if (previewCommentListener != null) {
                            previewCommentListener.onUpvoteClicked(submission, holder, commentItem, commentHolder);
                        }
                    }

                    @Override
                    public void onDownvoteClicked(CommentCommentListItem commentItem, CommentCommentListItemViewHolder commentHolder) {
                        if (previewCommentListener != null) {
                            previewCommentListener.onDownvoteClicked(submission, holder, commentItem, commentHolder);
                        }
                    }

                    @Override
                    public void onOverflowClicked(CommentCommentListItem commentItem, CommentCommentListItemViewHolder commentHolder) {
                        if (previewCommentListener != null) {
                            previewCommentListener.onOverflowClicked(submission, holder, commentItem, commentHolder);
                        }
                    }

                    @Override
                    public void onSaveClicked(CommentCommentListItem commentItem, CommentCommentListItemViewHolder commentHolder) {
                        if (previewCommentListener != null) {
                            previewCommentListener.onSaveClicked(submission, holder, commentItem, commentHolder);
                        }
                    }
                });
            }
        }
    }
}
