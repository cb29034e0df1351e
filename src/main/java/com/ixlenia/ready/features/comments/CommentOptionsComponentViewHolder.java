/*
 * Drives the row of action buttons shown under a comment. The constructor binds the six buttons
 * and widens their touch areas. bindData then takes one CommentCommentListItem and recolors the
 * row, shows or hides each button, and tints the save and vote buttons. Every visibility and tint
 * is set outright on each bind, so a recycled row fully takes on the new comment's state. The
 * view-parent flag is the only state kept between binds, and it must be set before bindData to
 * take effect.
 */
package com.ixlenia.ready.features.comments;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlenia.liveviews.liveviews.imageview.LiveImageView;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.model.reddit.CommentComposite;
import com.ixlenia.ready.utils.SubredditUtils;
import com.ixlenia.touchdelegatemanager.TouchDelegateManager;
import com.ixlenia.utils.ViewUtils;

public class CommentOptionsComponentViewHolder {

    @BindView(R.id.comment_options_container)
    View commentOptionsContainer;

    @BindView(R.id.comment_options_upvote_imageview)
    public
    ImageView commentOptionsUpvoteImageView;

    @BindView(R.id.comment_options_downvote_imageview)
    public
    ImageView commentOptionsDownvoteImageView;

    @BindView(R.id.comment_options_save_imageview)
    public
    ImageView commentOptionsSaveImageView;

    @BindView(R.id.comment_options_reply_imageview)
    public
    ImageView commentOptionsReplyImageView;

    @BindView(R.id.comment_options_view_parent_imageview)
    public
    ImageView commentOptionsParentImageView;

    @BindView(R.id.comment_options_overflow_imageview)
    public ImageView commentOptionsOverflowImageView;

    /**
     * Starts true. When false, the view-parent button stays hidden whatever the depth; bindData
     * reads it on each call.
     */
    private boolean shouldShowViewParentButton = true;

    public CommentOptionsComponentViewHolder(View view) {
        super();
        // Binding must come first, because the touch-area calls below read the fields it fills.
        ButterKnife.bind(this, view);
        TouchDelegateManager.expandTouchArea(commentOptionsUpvoteImageView);
        TouchDelegateManager.expandTouchArea(commentOptionsDownvoteImageView);
        TouchDelegateManager.expandTouchArea(commentOptionsSaveImageView);
        TouchDelegateManager.expandTouchArea(commentOptionsReplyImageView);
        TouchDelegateManager.expandTouchArea(commentOptionsParentImageView);
        TouchDelegateManager.expandTouchArea(commentOptionsOverflowImageView);
    }

    /**
     * The subreddit color and the login state are read again on each call, so a change in either
     * shows on the next bind.
     */
    public void bindData(CommentCommentListItem commentCommentListItem) {
        Context context = commentOptionsContainer.getContext();
        CommentComposite commentComposite = commentCommentListItem.getCommentComposite();
        int subredditColor = SubredditUtils.getSubredditColor(context, commentCommentListItem.getSubredditName());

        commentOptionsContainer.setBackgroundColor(subredditColor);
        // The vote buttons need a logged-in user and a votable comment. Reply needs a user and an
        // unarchived comment, and save needs only a user. View-parent needs the flag plus a depth
        // above 0, so a top-level comment (depth 0) never shows it.
        ViewUtils.setVisibleOrGone(this.commentOptionsUpvoteImageView, ReadyPrefs.hasLastAuthenticatedUser(context) && commentComposite.isActuallyVotable());
        ViewUtils.setVisibleOrGone(this.commentOptionsDownvoteImageView, ReadyPrefs.hasLastAuthenticatedUser(context) && commentComposite.isActuallyVotable());
        ViewUtils.setVisibleOrGone(this.commentOptionsReplyImageView, ReadyPrefs.hasLastAuthenticatedUser(context) && (!commentComposite.isArchived()));
        ViewUtils.setVisibleOrGone(this.commentOptionsSaveImageView, ReadyPrefs.hasLastAuthenticatedUser(context));
        ViewUtils.setVisibleOrGone(this.commentOptionsParentImageView, shouldShowViewParentButton && commentComposite.getDepth() > 0);

        // The else branch resets the save tint to white. Without it, a recycled row would keep the
        // saved color of an earlier comment.
        if (commentComposite.isSaved()) {
            this.commentOptionsSaveImageView.setColorFilter(ContextCompat.getColor(context, R.color.save));
        } else {
            this.commentOptionsSaveImageView.setColorFilter(ContextCompat.getColor(context, R.color.md_white_1000));
        }

        // Each case sets both vote tints. An upvote paints the up arrow in the upvote color and
        // the down arrow white, a downvote does the reverse, and no vote makes both white.
        switch (commentComposite.getVoteDirection()) {
            case UPVOTE:
                this.commentOptionsUpvoteImageView.setColorFilter(ContextCompat.getColor(context, R.color.reddit_upvote));
                this.commentOptionsDownvoteImageView.setColorFilter(ContextCompat.getColor(context, R.color.md_white_1000));
                // On a LiveImageView the colored arrow gets the tint key added to its suppressed
                // set, and the other arrow has it removed. Plain ImageViews skip this step.
                if (commentOptionsUpvoteImageView instanceof LiveImageView) {
                    ((LiveImageView) commentOptionsUpvoteImageView).addSuppressed("_tint_color");
                }
                if (commentOptionsDownvoteImageView instanceof LiveImageView) {
                    ((LiveImageView) commentOptionsDownvoteImageView).removeSuppressed("_tint_color");
                }
                break;
            case DOWNVOTE:
                this.commentOptionsDownvoteImageView.setColorFilter(ContextCompat.getColor(context, R.color.reddit_downvote));
                this.commentOptionsUpvoteImageView.setColorFilter(ContextCompat.getColor(context, R.color.md_white_1000));
                if (commentOptionsUpvoteImageView instanceof LiveImageView) {
                    ((LiveImageView) commentOptionsUpvoteImageView).removeSuppressed("_tint_color");
                }
                if (commentOptionsDownvoteImageView instanceof LiveImageView) {
                    ((LiveImageView) commentOptionsDownvoteImageView).addSuppressed("_tint_color");
                }
                break;
            case NO_VOTE:
                this.commentOptionsUpvoteImageView.setColorFilter(ContextCompat.getColor(context, R.color.md_white_1000));
                this.commentOptionsDownvoteImageView.setColorFilter(ContextCompat.getColor(context, R.color.md_white_1000));
                if (commentOptionsUpvoteImageView instanceof LiveImageView) {
                    ((LiveImageView) commentOptionsUpvoteImageView).removeSuppressed("_tint_color");
                }
                if (commentOptionsDownvoteImageView instanceof LiveImageView) {
                    ((LiveImageView) commentOptionsDownvoteImageView).removeSuppressed("_tint_color");
                }
                break;
        }
    }

    /**
     * Takes effect on the next bindData call; it does not change the current button visibility.
     */
    public void setShouldShowViewParentButton(boolean shouldShowViewParentButton) {
        this.shouldShowViewParentButton = shouldShowViewParentButton;
    }

    public boolean shouldShowViewParentButton() {
        return shouldShowViewParentButton;
    }
}
