/*
 * Binds comment rows in a shared list adapter and handles each row's interactions: tap, multi-tap
 * and long press on the comment, an options bar (vote, save, reply, overflow, parent) and a
 * reply/edit box. User actions go to one ItemListener. The delegate itself tracks which single row
 * is expanded: the item, its holder and whether it opened as a reply. Because holders are
 * recycled, onBindViewHolder reopens that state whenever the expanded comment is bound again.
 * Collapsing moves a comment's deeper-nested followers out of the dataset onto the item, and
 * uncollapsing puts them back after the parent, while change payloads carry only the fields that
 * differ.
 */
package com.ixlenia.ready.features.comments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixlenia.ready.R;
import com.ixlenia.ready.adapter.adapterdelegates.AbsListItemAdapterDelegate;
import com.ixlenia.ready.base.GenericAdapter;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.model.reddit.CommentComposite;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.model.reddit.VoteDirection;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.ready.utils.RedditUtils;
import com.ixlenia.ready.utils.SubredditUtils;
import com.ixlenia.ready.utils.ThemeUtils;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.AnimUtils;
import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.ColorUtils;
import com.ixlenia.utils.ViewUtils;
import com.ixlenia.views.SuperOnTouchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentCommentListItemAdapterDelegate extends AbsListItemAdapterDelegate<CommentCommentListItem, Object, CommentCommentListItemViewHolder> {
    /**
     * Alpha passed to ColorUtils.withAlpha in highlightComment when the open row's underlay is
     * tinted with the subreddit color.
     */
    public static final int HIGHLIGHT_COMMENT_ALPHA_LEVEL = 32;

    /**
     * The comment whose options bar or reply box is open, or null when none is. onBindViewHolder
     * compares it by id, so the open state survives holder recycling.
     */
    private CommentCommentListItem commentCommentListItemExpanded = null;
    /**
     * Holder that showed the expanded comment. Only openCommentOptions sets it, and it uses the
     * value to close the previously opened row first.
     */
    private CommentCommentListItemViewHolder commentCommentListItemViewHolderExpanded = null;
    /**
     * True when the expanded comment was opened into the reply box rather than the options bar. It
     * decides which of the two onBindViewHolder restores.
     */
    private boolean commentOpenedIsReply = false;
    /**
     * One view model per item, so repeated full binds of the same item reuse the same instance;
     * this class adds entries but never removes them.
     */
    private Map<CommentCommentListItem, CommentCommentListItemViewHolder.ViewModel> viewModels = new HashMap<>();

    private ItemListener listener;

    protected GenericAdapter genericAdapter;

    public CommentCommentListItemAdapterDelegate(GenericAdapter genericAdapter) {
        this.genericAdapter = genericAdapter;
    }

    /**
     * Position 0 of the shared dataset holds the submission when the list shows one. Otherwise
     * this returns null, and onCreateViewHolder skips subreddit theming.
     */
    private SubmissionComposite getSubmission() {
        SubmissionComposite submissionComposite = null;

        if(genericAdapter.getDataItem(0) instanceof SubmissionComposite) {
            submissionComposite = (SubmissionComposite) genericAdapter.getDataItem(0);
        }

        return submissionComposite;
    }

    /**
     * Creates the view model on first request and caches it, so later calls for an equal item
     * return that same object.
     */
    private CommentCommentListItemViewHolder.ViewModel getViewModel(CommentCommentListItem commentListItem) {
        CommentCommentListItemViewHolder.ViewModel viewModel = viewModels.get(commentListItem);

        if(viewModel == null) {
            viewModel = new CommentCommentListItemViewHolder.ViewModel(commentListItem);
            viewModels.put(commentListItem, viewModel);
        }

        return viewModel;
    }

    /**
     * The options bar and reply box are inflated only the first time a holder is opened, then
     * wired and bound. Later opens skip this block because the component holder is already
     * non-null.
     */
    private void inflateCommentOptionsComponentViewHolder(CommentCommentListItem commentCommentListItem, CommentCommentListItemViewHolder viewHolder) {
        if(viewHolder.commentOptionsComponentViewHolder == null) {
            viewHolder.inflateCommentOptionsComponent();
            onCreateCommentOptionsComponentViewHolder(commentCommentListItem, viewHolder);
            viewHolder.commentOptionsComponentViewHolder.bindData(commentCommentListItem);
            viewHolder.textContributionComponentViewHolder.bindData(commentCommentListItem);
        }
    }

    /**
     * Attaches click handlers once per holder, each guarded because either component may be
     * absent. Vote and save notify the listener and then close the row, reply switches to the
     * reply box, and overflow and parent only notify, leaving the bar open.
     */
    private void onCreateCommentOptionsComponentViewHolder(final CommentCommentListItem commentCommentListItem, final CommentCommentListItemViewHolder viewHolder) {
        if(viewHolder.commentOptionsComponentViewHolder != null) {
            viewHolder.commentOptionsComponentViewHolder.commentOptionsUpvoteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null) {
                        listener.onUpvoteClicked(commentCommentListItem, viewHolder);
                    }
                    closeCommentOptions(commentCommentListItem, viewHolder);
                }
            });
        }
        
        if(viewHolder.commentOptionsComponentViewHolder != null) {
            viewHolder.commentOptionsComponentViewHolder.commentOptionsDownvoteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null) {
                        listener.onDownvoteClicked(commentCommentListItem, viewHolder);
                    }
                    closeCommentOptions(commentCommentListItem, viewHolder);
                }
            });
        }

        if(viewHolder.commentOptionsComponentViewHolder != null) {
            viewHolder.commentOptionsComponentViewHolder.commentOptionsSaveImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null) {
                        listener.onSaveClicked(commentCommentListItem, viewHolder);
                    }
                    closeCommentOptions(commentCommentListItem, viewHolder);
                }
            });
        }

        if(viewHolder.commentOptionsComponentViewHolder != null) {
            viewHolder.commentOptionsComponentViewHolder.commentOptionsReplyImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openCommentReply(commentCommentListItem, viewHolder);
                }
            });
        }

        if(viewHolder.textContributionComponentViewHolder != null) {
            viewHolder.textContributionComponentViewHolder.textContributionSubmitImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the typed text and sends it as a reply or an update depending on the
                    // box's update mode. The row is then closed and the text cleared, even when no
                    // listener is set.
                    if(listener != null) {
                        String contributionText = viewHolder.textContributionComponentViewHolder.textContributionEditText.getText().toString();
                        
                        if(!viewHolder.textContributionComponentViewHolder.isUpdateMode()) {
                            listener.onSubmitReplyClicked(commentCommentListItem, viewHolder, contributionText);
                        } else {
                            listener.onSubmitUpdateClicked(commentCommentListItem, viewHolder, contributionText);
                        }
                    }
                    closeCommentOptions(commentCommentListItem, viewHolder);
                    viewHolder.textContributionComponentViewHolder.textContributionEditText.setText("");
                }
            });
        }

        if(viewHolder.commentOptionsComponentViewHolder != null) {
            viewHolder.commentOptionsComponentViewHolder.commentOptionsOverflowImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null) {
                        listener.onOverflowClicked(commentCommentListItem, viewHolder);
                    }
                }
            });
        }

        if(viewHolder.commentOptionsComponentViewHolder != null) {
            viewHolder.commentOptionsComponentViewHolder.commentOptionsParentImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null) {
                        listener.onViewParentCommentClicked(commentCommentListItem, viewHolder);
                    }
                }
            });
        }
    }

    /**
     * Closes whichever row is recorded as expanded. If none is recorded, both arguments are null
     * and only the state fields are reset.
     */
    public void closeCommentOptions() {
        closeCommentOptions(commentCommentListItemExpanded, commentCommentListItemViewHolderExpanded);
    }

    /**
     * State is cleared before the views so a later bind of this comment does not reopen it. The
     * row is then restored: transparent underlay, indicator reconfigured, both containers hidden
     * and the keyboard dismissed.
     */
    public void closeCommentOptions(CommentCommentListItem commentCommentListItem, final CommentCommentListItemViewHolder viewHolder) {
        commentCommentListItemExpanded = null;
        commentCommentListItemViewHolderExpanded = null;
        commentOpenedIsReply = false;

        if(viewHolder != null) {
            viewHolder.commentContainerUnderlay.setBackgroundColor(ContextCompat.getColor(viewHolder.layoutContainer.getContext(), android.R.color.transparent));
            viewHolder.configureIndicator(commentCommentListItem);

            if(viewHolder.commentOptionsContainer != null) {
                viewHolder.commentOptionsContainer.setVisibility(View.GONE);
            }

            if(viewHolder.textContributionContainer != null) {
                viewHolder.textContributionContainer.setVisibility(View.GONE);
            }
            
            if(viewHolder.textContributionComponentViewHolder != null) {
                AndroidUtils.hideKeyboard(viewHolder.textContributionComponentViewHolder.textContributionEditText);
            }
        }
    }

    /**
     * Example: a depth-1 comment at index 4 followed by depth 2 at 5, depth 3 at 6 and depth 1 at
     * 7 collects items 5 and 6. The scan stops at 7 because that item is not deeper.
     */
    public void collapseComment(CommentCommentListItem commentCommentListItem, CommentCommentListItemViewHolder viewHolder) {
        int collapsedIndex = genericAdapter.getDataItemPosition(commentCommentListItem);
        int collapsedCommentDepth = commentCommentListItem.getDepth();

        List<CommentListItem> collapsedChildren = new ArrayList<>();

        // Gather the following items that are nested deeper than the collapsed comment
        for(int i = collapsedIndex + 1; CollectionsUtils.isValidIndex(genericAdapter.getDataset(), i) && genericAdapter.getDataItem(i) instanceof CommentListItem && ((CommentListItem) genericAdapter.getDataItem(i)).getDepth() > collapsedCommentDepth; i++) {
            collapsedChildren.add((CommentListItem) genericAdapter.getDataItem(i));
        }

        // With nothing nested below, the item gets no collapsed children.
        // toggleCommentChildrenCollapse therefore keeps treating it as expanded.
        if(collapsedChildren.isEmpty()) {
            return;
        }

        // The removed items are stored on the parent before removal so uncollapseComment can
        // reinsert the same objects in the same order.
        commentCommentListItem.setCollapsedChildren(collapsedChildren);

        for(CommentListItem commentListItem : collapsedChildren) {
            genericAdapter.removeItem(commentListItem);
        }

        if(collapsedChildren.size() > 0) {
            // Refreshing the parent row lets the partial bind update its collapsed-children count.
            // The count view is then grown from scale zero to animate it in.
            genericAdapter.notifyItemChanged(collapsedIndex);

            if(viewHolder != null) {
                viewHolder.commentCollapsedChildrenCountTextView.setScaleX(0);
                viewHolder.commentCollapsedChildrenCountTextView.setScaleY(0);
                AnimUtils.scaleIn(viewHolder.commentCollapsedChildrenCountTextView).start();
            }
        }
    }

    @Override
    protected Object generateChangePayloadBundle(CommentCommentListItem oldItem, CommentCommentListItem newItem) {
        Object payloadsGenerated = super.generateChangePayloadBundle(oldItem, newItem);
        Bundle bundle;

        if(payloadsGenerated != null && payloadsGenerated instanceof Bundle) {
            bundle = (Bundle) payloadsGenerated;
        } else {
            bundle = new Bundle();
        }

        CommentComposite oldCommentComposite = oldItem.getCommentComposite();
        CommentComposite newCommentComposite = newItem.getCommentComposite();

        // This marker is always written, so the payload is non-empty even when no tracked field
        // changed.
        bundle.putBoolean("DID_GENERATED_PAYLOADS", true);

        if(newCommentComposite.getScore() != oldCommentComposite.getScore()) {
            bundle.putInt("score", newCommentComposite.getScore());
        }

        if(newCommentComposite.isScoreHidden() != oldCommentComposite.isScoreHidden()) {
            bundle.putBoolean("is_score_hidden", newCommentComposite.isScoreHidden());
        }

        if(newCommentComposite.getTimesGilded() != oldCommentComposite.getTimesGilded()) {
            bundle.putInt("times_gilded", newCommentComposite.getTimesGilded());
        }

        if(newCommentComposite.getVoteDirection() != oldCommentComposite.getVoteDirection()) {
            bundle.putInt("vote_direction", newCommentComposite.getVoteDirection().getValue());
        }

        // The edit time and the new body HTML travel together. The partial bind takes the body
        // from the item and reformats it.
        if(newCommentComposite.getEdittedMillis() != oldCommentComposite.getEditedMillis()) {
            bundle.putLong("editted", newCommentComposite.getEditedMillis());
            bundle.putString("selftext_html", newCommentComposite.getBodyHtml());
        }

        return bundle;
    }

    public void highlightComment(CommentCommentListItem commentCommentListItem, CommentCommentListItemViewHolder viewHolder) {
        CommentComposite commentComposite = commentCommentListItem.getCommentComposite();
        int subredditColor = SubredditUtils.getSubredditColor(viewHolder.layoutContainer.getContext(), commentComposite.getSubredditName());
        viewHolder.commentContainerUnderlay.setBackgroundColor(ColorUtils.withAlpha(subredditColor, HIGHLIGHT_COMMENT_ALPHA_LEVEL));
    }

    /**
     * Finds the parent comment by scanning the dataset and inserts the list right after it. If no
     * comment matches, nothing is inserted.
     */
    public void insertCollapsedCommentContainers(List<CommentListItem> newComments) {
        if(newComments.get(0) == null) {
            return;
        }

        // Strip the comment kind prefix so the id can be compared with plain comment ids
        String parentId = newComments.get(0).getParentId().replace("t1_", "");

        // dataItemIndex follows the position of dataItem. The pre-increment gives the slot right
        // after the parent: a parent at index 5 inserts the children at 6.
        int dataItemIndex = 0;
        for(Object dataItem : genericAdapter.getDataset()) {
            if(dataItem instanceof CommentCommentListItem) {
                CommentCommentListItem commentCommentListItem = (CommentCommentListItem) dataItem;

                if(commentCommentListItem.getCommentComposite().getId().equals(parentId)) {
                    genericAdapter.addData(newComments, ++dataItemIndex);
                    break;
                }
            }

            dataItemIndex++;
        }
    }

    @Override
    protected boolean isForViewType(Object item, List<Object> additionalItems, int position) {
        return item instanceof CommentCommentListItem;
    }

    @Override
    protected CommentCommentListItemViewHolder onCreateViewHolder(ViewGroup parent) {
        // The listeners below look up the item by the holder's current adapter position when the
        // event fires. This way a recycled holder acts on the row it currently shows, not the row
        // it was created for.
        View view = ViewUtils.inflateWithParent(R.layout.layout_comment, parent);
        final CommentCommentListItemViewHolder commentViewHolder = new CommentCommentListItemViewHolder(view);

        final Context context = commentViewHolder.layoutContainer.getContext();
        if(getSubmission() != null) {
            ThemeUtils.applySubredditTheme(context, commentViewHolder.commentBodyHtmlContentView, getSubmission().getSubredditName());
        }

        // The preference is read once, when the holder is created. It chooses between a plain
        // click listener and a touch listener that counts taps.
        if(!ReadyPrefs.isCommentMultiTapEnabled(context)) {
            commentViewHolder.commentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener == null) {
                        return;
                    }

                    CommentCommentListItem commentListItem = (CommentCommentListItem) genericAdapter.getDataItem(commentViewHolder.getAdapterPosition());
                    listener.onCommentClicked(commentListItem, commentViewHolder);
                }
            });
        } else {
            commentViewHolder.commentContainer.setOnTouchListener(new SuperOnTouchListener() {
                @Override
                public void onMultipleTapEvent(MotionEvent event, int numTaps) {
                    if(listener == null) {
                        return;
                    }

                    CommentCommentListItem commentListItem = (CommentCommentListItem) genericAdapter.getDataItem(commentViewHolder.getAdapterPosition());

                    // One tap acts as a click and two as a double tap. Any other count reaches the
                    // triple-tap callback.
                    if(numTaps == 1) {
                        listener.onCommentClicked(commentListItem, commentViewHolder);
                    } else if(numTaps == 2) {
                        listener.onCommentDoubleTapped(commentListItem, commentViewHolder);
                    } else {
                        listener.onCommentTripleTapped(commentListItem, commentViewHolder);
                    }
                }

                @Override
                public void onLongPress() {
                    if(listener != null) {
                        // Gives a 10 ms vibration before the long-press callback.
                        AndroidUtils.vibrate(context, 10L);
                        CommentCommentListItem commentCommentListItem = (CommentCommentListItem) genericAdapter.getDataItem(commentViewHolder.getAdapterPosition());
                        listener.onCommentLongClicked(commentCommentListItem, commentViewHolder);
                    }
                }

                @Override
                public boolean isLongPressEnabled() {
                    return true;
                }
            });
        }

        // Set in both tap modes. Returning true consumes the long click even when no listener is
        // set.
        commentViewHolder.commentContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(listener != null) {
                    CommentCommentListItem commentCommentListItem = (CommentCommentListItem) genericAdapter.getDataItem(commentViewHolder.getAdapterPosition());
                    listener.onCommentLongClicked(commentCommentListItem, commentViewHolder);
                }

                return true;
            }
        });

        return commentViewHolder;
    }

    @Override
    protected void onBindViewHolder(CommentCommentListItem commentListItem, CommentCommentListItemViewHolder viewHolder, List<Object> payloads) {
        // Empty payloads mean a full bind with the cached view model. Otherwise only the first
        // payload is used, cast to the Bundle built by generateChangePayloadBundle.
        if(payloads.isEmpty()) {
            viewHolder.bindData(commentListItem, getViewModel(commentListItem));
        } else {
            Bundle bundle = (Bundle) payloads.get(0);
            // The collapsed-children count is refreshed on every partial bind, which covers the
            // notifyItemChanged issued by collapseComment.
            viewHolder.setCollapsedChildrenView(commentListItem);

            if(bundle.containsKey("score") || bundle.containsKey("is_score_hidden")) {
                // When only one of the two keys is present, the other value comes from the item.
                // For example, a payload holding only is_score_hidden keeps the item's current
                // score.
                viewHolder.setScore(bundle.containsKey("score") ? bundle.getInt("score") : commentListItem.getCommentComposite().getScore(), bundle.containsKey("is_score_hidden") ? bundle.getBoolean("is_score_hidden") : commentListItem.getCommentComposite().getScoreHidden());
            }

            if(bundle.containsKey("times_gilded")) {
                viewHolder.setGildedCount(bundle.getInt("times_gilded"));
            }

            if(bundle.containsKey("vote_direction")) {
                viewHolder.setVoteDirection(VoteDirection.fromInt(bundle.getInt("vote_direction")));
            }

            if(bundle.containsKey("editted")) {
                getViewModel(commentListItem);
                viewHolder.setEditted(bundle.getLong("editted"));
                viewHolder.setBody(RedditUtils.formatMarkdownHtml(commentListItem.getCommentComposite().getBodyHtml()));
            }
        }

        // Reopens the expanded row whenever it is bound, comparing ids case-insensitively, and
        // restores whichever of the options bar or reply box was recorded.
        if(commentCommentListItemExpanded != null && commentListItem.getCommentComposite().getId().equalsIgnoreCase(commentCommentListItemExpanded.getCommentComposite().getId())) {
            if(commentOpenedIsReply) {
                openCommentReply(commentListItem, viewHolder);
            } else {
                openCommentOptions(commentListItem, viewHolder);
            }
        }
    }

    /**
     * Only one row shows options at a time: the previously recorded holder is closed first. The
     * new item and holder are recorded, the row is highlighted, the bar is shown and the reply box
     * is hidden.
     */
    public void openCommentOptions(CommentCommentListItem commentCommentListItem, CommentCommentListItemViewHolder viewHolder) {
        if(commentCommentListItemViewHolderExpanded != null) {
            closeCommentOptions(commentCommentListItemExpanded, commentCommentListItemViewHolderExpanded);
        }
        inflateCommentOptionsComponentViewHolder(commentCommentListItem, viewHolder);
        if(viewHolder.commentOptionsComponentViewHolder != null) {
            viewHolder.commentOptionsComponentViewHolder.bindData(commentCommentListItem);
        }

        commentCommentListItemExpanded = commentCommentListItem;
        commentCommentListItemViewHolderExpanded = viewHolder;
        commentOpenedIsReply = false;
        highlightComment(commentCommentListItem, viewHolder);
        ViewUtils.setPaddingBottom(viewHolder.commentContainer, 0);

        if(viewHolder.commentOptionsContainer != null) {
            viewHolder.commentOptionsContainer.setVisibility(View.VISIBLE);
        }

        if(viewHolder.textContributionContainer != null) {
            viewHolder.textContributionContainer.setVisibility(View.GONE);
        }
    }

    public void openCommentReply(CommentCommentListItem commentCommentListItem, CommentCommentListItemViewHolder viewHolder) {
        // Records only the item and the reply flag. With a null holder, this just marks the state,
        // so the next bind of the comment opens the reply box.
        commentCommentListItemExpanded = commentCommentListItem;
        commentOpenedIsReply = true;

        if(viewHolder != null) {
            if(viewHolder.textContributionComponentViewHolder != null) {
                viewHolder.textContributionComponentViewHolder.bindData(commentCommentListItem);
            }

            if(viewHolder.commentOptionsContainer != null) {
                viewHolder.commentOptionsContainer.setVisibility(View.GONE);
            }

            if(viewHolder.textContributionComponentViewHolder != null) {
                viewHolder.textContributionComponentViewHolder.show();
            }

            if(viewHolder.textContributionComponentViewHolder != null) {
                // Update mode is turned off so that submitting posts a new reply instead of an
                // edit.
                viewHolder.textContributionComponentViewHolder.setUpdateMode(false);
            }
        }
    }

    @Override
    protected void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Lets the holder release its own per-row state when RecyclerView recycles it.
        super.onViewRecycled(holder);

        if(holder instanceof CommentCommentListItemViewHolder) {
            ((CommentCommentListItemViewHolder) holder).onRecycled();
        }
    }

    /**
     * Holds a single listener that replaces any previous one. A null listener turns the item
     * callbacks off; vote, save and submit still close the row.
     */
    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public void toggleCommentChildrenCollapse(CommentCommentListItemViewHolder viewHolder) {
        // The item comes from the holder's current adapter position. Whether it already holds
        // collapsed children decides between restoring and collapsing.
        int position = viewHolder.getAdapterPosition();
        CommentCommentListItem commentCommentListItem = (CommentCommentListItem) genericAdapter.getDataItem(position);

        if(commentCommentListItem == null) {
            return;
        }

        if(commentCommentListItem.hasCollapsedChildren()) {
            uncollapseComment(commentCommentListItem, viewHolder);
        } else {
            collapseComment(commentCommentListItem, viewHolder);
        }
    }

    public void toggleCommentOptionsVisibility(CommentCommentListItemViewHolder viewHolder) {
        CommentCommentListItem commentCommentListItem = (CommentCommentListItem) genericAdapter.getDataItem(viewHolder.getAdapterPosition());

        if(commentCommentListItem == null) {
            return;
        }

        // The row counts as open if either the options bar or the reply box is visible. Closing
        // hides both.
        if(ViewUtils.isVisible(viewHolder.commentOptionsContainer) || ViewUtils.isVisible(viewHolder.textContributionContainer)) {
            closeCommentOptions(commentCommentListItem, viewHolder);
        } else {
            openCommentOptions(commentCommentListItem, viewHolder);
            // The gestures tip is offered only when the row opens.
            ReadyUtils.showGesturesTip(viewHolder.itemView.getContext());
        }
    }

    public void uncollapseComment(CommentCommentListItem commentCommentListItem, CommentCommentListItemViewHolder viewHolder) {
        // The stored children are reinserted after the parent by id before the list is cleared.
        // The count badge then scales out.
        insertCollapsedCommentContainers(commentCommentListItem.getCollapsedChildren());

        commentCommentListItem.clearCollapsedChildren();

        AnimUtils.scaleOut(viewHolder.commentCollapsedChildrenCountTextView).start();
    }

    /**
     * Receives every user action on a comment row, together with the holder that raised it, so the
     * handler can update that row.
     */
    public interface ItemListener {
        void onCommentClicked(CommentCommentListItem commentCommentListItem, CommentCommentListItemViewHolder viewHolder);
        void onUpvoteClicked(CommentCommentListItem commentCommentListItem, CommentCommentListItemViewHolder viewHolder);
        void onDownvoteClicked(CommentCommentListItem commentCommentListItem, CommentCommentListItemViewHolder viewHolder);
        void onSaveClicked(CommentCommentListItem commentCommentListItem, CommentCommentListItemViewHolder viewHolder);
        void onCommentLongClicked(CommentCommentListItem commentCommentListItem, CommentCommentListItemViewHolder viewHolder);
        void onSubmitReplyClicked(CommentCommentListItem commentCommentListItem, CommentCommentListItemViewHolder viewHolder, String text);
        void onSubmitUpdateClicked(CommentCommentListItem commentCommentListItem, CommentCommentListItemViewHolder viewHolder, String text);
        void onOverflowClicked(CommentCommentListItem commentCommentListItem, CommentCommentListItemViewHolder viewHolder);
        void onViewParentCommentClicked(CommentCommentListItem commentCommentListItem, CommentCommentListItemViewHolder viewHolder);
        void onCommentDoubleTapped(CommentCommentListItem commentCommentListItem, CommentCommentListItemViewHolder viewHolder);
        void onCommentTripleTapped(CommentCommentListItem commentCommentListItem, CommentCommentListItemViewHolder viewHolder);
    }
}
