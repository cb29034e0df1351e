/*
 * Colors and animates a comment's score label and its upvote and downvote icons when the vote
 * changes. Any of the three views may be null, and each method checks a view before touching it,
 * so a holder built from a comment with no options bar updates only the score text. animateVote
 * picks one of three animate methods by the target direction. Each of those reads the current vote
 * and score from the CommentComposite, adds the vote delta to get the target score and applies the
 * final colors at once through applyVoteColors. It then counts the score up or down over 100 ms
 * and, for an up or down vote, pulses the matching icon over 200 ms, while a per-frame callback
 * restyles the score and masks hidden scores.
 */
package com.ixlenia.ready.features.contributions;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlenia.liveviews.liveviews.imageview.LiveImageView;
import com.ixlenia.liveviews.liveviews.textview.LiveTextView;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.comments.CommentCommentListItemViewHolder;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.model.reddit.CommentComposite;
import com.ixlenia.ready.model.reddit.VoteDirection;
import com.ixlenia.ready.utils.JrawUtils;
import com.ixlenia.utils.AnimUtils;

public class ScoreAndVoteButtonsComponentViewHolder {
    /**
     * The fields are public and nullable, and null means that part of the control is absent.
     */
    public TextView scoreTextView;
    public ImageView upvoteImageView;
    public ImageView downvoteImageView;

    public ScoreAndVoteButtonsComponentViewHolder(TextView scoreTextView, ImageView upvoteImageView, ImageView downvoteImageView) {
        this.scoreTextView = scoreTextView;
        this.upvoteImageView = upvoteImageView;
        this.downvoteImageView = downvoteImageView;
    }

    /**
     * Takes the score label from the comment holder and the vote icons from its options
     * sub-holder. When that sub-holder is null, both icon fields are null, so later calls leave
     * the icons alone.
     */
    public static ScoreAndVoteButtonsComponentViewHolder createFromCommentHolder(CommentCommentListItemViewHolder holder) {
        return new ScoreAndVoteButtonsComponentViewHolder(holder.commentScoreTextView,
                holder.commentOptionsComponentViewHolder != null ? holder.commentOptionsComponentViewHolder.commentOptionsUpvoteImageView : null,
                holder.commentOptionsComponentViewHolder != null ? holder.commentOptionsComponentViewHolder.commentOptionsDownvoteImageView : null);
    }

    /**
     * Sets the final colors for a vote direction. The voted side gets the upvote or downvote
     * color, and the other icon turns white; on NO_VOTE both icons are white. The score text takes
     * the vote color, or the theme's comment score color on NO_VOTE. The context comes from the
     * first non-null view. If all three views are null the context is null, but no color lookup
     * runs then, because each lookup sits behind its own null check.
     */
    public void applyVoteColors(VoteDirection voteDirection) {
        Context context = scoreTextView != null ? scoreTextView.getContext()
                : upvoteImageView != null ? upvoteImageView.getContext()
                : downvoteImageView != null ? downvoteImageView.getContext() : null;
        switch(voteDirection) {
            case UPVOTE:
                if (scoreTextView != null) {
                    scoreTextView.setTextColor(ContextCompat.getColor(context, R.color.reddit_upvote));
                }
                if (upvoteImageView != null) {
                    upvoteImageView.setColorFilter(ContextCompat.getColor(context, R.color.reddit_upvote));
                }
                if (downvoteImageView != null) {
                    downvoteImageView.setColorFilter(ContextCompat.getColor(context, R.color.md_white_1000));
                }
                // The tinted icon gets the '_tint_color' key suppressed on its LiveImageView, and
                // the other icon has that key removed. The instanceof test also rules out null,
                // since null is never an instance of a type.
                if (upvoteImageView instanceof LiveImageView) {
                    ((LiveImageView) upvoteImageView).addSuppressed("_tint_color");
                }
                if (downvoteImageView instanceof LiveImageView) {
                    ((LiveImageView) downvoteImageView).removeSuppressed("_tint_color");
                }
                // While a vote is shown, the score's '_text_color' attribute is disabled on the
                // LiveTextView. Only the NO_VOTE branch enables it again.
                if (scoreTextView instanceof LiveTextView) {
                    ((LiveTextView) scoreTextView).disableAttribute("_text_color");
                }
                break;
            case DOWNVOTE:
                if (scoreTextView != null) {
                    scoreTextView.setTextColor(ContextCompat.getColor(context, R.color.reddit_downvote));
                }
                if (downvoteImageView != null) {
                    downvoteImageView.setColorFilter(ContextCompat.getColor(context, R.color.reddit_downvote));
                }
                if (upvoteImageView != null) {
                    upvoteImageView.setColorFilter(ContextCompat.getColor(context, R.color.md_white_1000));
                }
                if (upvoteImageView instanceof LiveImageView) {
                    ((LiveImageView) upvoteImageView).removeSuppressed("_tint_color");
                }
                if (downvoteImageView instanceof LiveImageView) {
                    ((LiveImageView) downvoteImageView).addSuppressed("_tint_color");
                }
                if (scoreTextView instanceof LiveTextView) {
                    ((LiveTextView) scoreTextView).disableAttribute("_text_color");
                }
                break;
            case NO_VOTE:
                if (scoreTextView != null) {
                    // The neutral score color comes from the theme manager and not from a color
                    // resource, so this branch needs no Context for the text.
                    scoreTextView.setTextColor(ReadyThemeManager.getCommentScoreTextColor());
                }
                if (upvoteImageView != null) {
                    upvoteImageView.setColorFilter(ContextCompat.getColor(context, R.color.md_white_1000));
                }
                if (downvoteImageView != null) {
                    downvoteImageView.setColorFilter(ContextCompat.getColor(context, R.color.md_white_1000));
                }
                if (upvoteImageView instanceof LiveImageView) {
                    ((LiveImageView) upvoteImageView).removeSuppressed("_tint_color");
                }
                if (downvoteImageView instanceof LiveImageView) {
                    ((LiveImageView) downvoteImageView).removeSuppressed("_tint_color");
                }
                if (scoreTextView instanceof LiveTextView) {
                    ((LiveTextView) scoreTextView).enableAttribute("_text_color");
                }
                break;
        }
    }

    /**
     * Dispatches on the target direction only. Each animate method reads the starting direction
     * and score from the composite, so the composite must still hold the pre-vote state when this
     * is called; otherwise the delta is computed from the new state.
     */
    public void animateVote(CommentComposite composite, VoteDirection destinationVoteDirection) {
        switch(destinationVoteDirection) {
            case UPVOTE:
                animateUpvote(composite);
                break;
            case DOWNVOTE:
                animateDownvote(composite);
                break;
            case NO_VOTE:
                animateNoVote(composite);
                break;
        }
    }

    /**
     * Works only if the score label or the upvote icon exists; with neither, it returns without
     * reading the composite. The context comes from whichever of the two exists, and the score
     * callback captures it.
     */
    public void animateUpvote(CommentComposite composite) {
        boolean canUpdateScore = scoreTextView != null;
        boolean canUpdateUpvoteImage = upvoteImageView != null;
        if (canUpdateScore || canUpdateUpvoteImage) {

            Context context = canUpdateScore ? scoreTextView.getContext() : upvoteImageView.getContext();

            VoteDirection destinationVoteDirection = VoteDirection.UPVOTE;
            VoteDirection currentVoteDirection = composite.getVoteDirection();
            int currentScore = composite.getScore();
            // The target score is the current score plus the delta for moving between the two
            // directions. For example, a score of 10 with a delta of 2 ends at 12.
            int destinationScore = currentScore + JrawUtils.getVoteDelta(currentVoteDirection, destinationVoteDirection);

            // The colors are set once up front, so the icons show the new state at once while the
            // score text is restyled again during the count below.
            applyVoteColors(destinationVoteDirection);

            // Value animator for the text label
            if (scoreTextView != null) {
                // Counts the label from currentScore to destinationScore with a " pts" suffix. The
                // callback sets the upvote color again and, when the composite reports a hidden
                // score, puts '[ ? ]' in place of the number.
                ValueAnimator scoreValueAnimator = AnimUtils.createScoreAnimator(scoreTextView, currentScore,
                        destinationScore, " pts", (value)->applyUpvoteScoreStyle(context, composite, value));
                scoreValueAnimator.setDuration(100);
                scoreValueAnimator.start();
            }
            // Value animator for the image view
            if (upvoteImageView != null) {
                // Scales the upvote icon by a factor of 1.7 over 200 ms, which is twice as long as
                // the score count.
                ValueAnimator upvoteImageViewScaleAnimator = AnimUtils.createScaleAnimator(upvoteImageView, 1.7f);
                upvoteImageViewScaleAnimator.setDuration(200);
                upvoteImageViewScaleAnimator.start();
            }
        }
    }

    /**
     * Mirrors animateUpvote with the downvote icon and the downvote color. The guard checks the
     * downvote icon instead of the upvote icon.
     */
    public void animateDownvote(CommentComposite composite) {
        boolean canUpdateScore = scoreTextView != null;
        boolean canUpdateDownvoteImage = downvoteImageView != null;
        if (canUpdateScore || canUpdateDownvoteImage) {

            Context context = canUpdateScore ? scoreTextView.getContext() : downvoteImageView.getContext();

            VoteDirection destinationVoteDirection = VoteDirection.DOWNVOTE;
            VoteDirection currentVoteDirection = composite.getVoteDirection();
            int currentScore = composite.getScore();
            int destinationScore = currentScore + JrawUtils.getVoteDelta(currentVoteDirection, destinationVoteDirection);

            applyVoteColors(destinationVoteDirection);

            // Value animator
            if (scoreTextView != null) {
                ValueAnimator scoreValueAnimator = AnimUtils.createScoreAnimator(scoreTextView, currentScore,
                        destinationScore, " pts", (value)->applyDownvoteScoreStyle(context, composite, value));
                scoreValueAnimator.setDuration(100);
                scoreValueAnimator.start();
            }
            if (downvoteImageView != null) {
                ValueAnimator downvoteImageViewScaleAnimator = AnimUtils.createScaleAnimator(downvoteImageView, 1.7f);
                downvoteImageViewScaleAnimator.setDuration(200);
                downvoteImageViewScaleAnimator.start();
            }
        }
    }

    /**
     * Clearing a vote animates only the score, and neither icon is scaled. Here the upvote icon
     * serves only as a context source, while applyVoteColors still resets both icons to white.
     */
    public void animateNoVote(CommentComposite composite) {
        boolean canUpdateScore = scoreTextView != null;
        boolean canUpdateUpvoteImage = upvoteImageView != null;
        if (canUpdateScore || canUpdateUpvoteImage) {
            Context context = canUpdateScore ? scoreTextView.getContext() : upvoteImageView.getContext();

            VoteDirection destinationVoteDirection = VoteDirection.NO_VOTE;
            VoteDirection currentVoteDirection = composite.getVoteDirection();
            int currentScore = composite.getScore();
            // Undoing a vote moves the score by the delta from the current direction to NO_VOTE.
            // For example, 12 with a delta of -1 ends at 11.
            int destinationScore = currentScore + JrawUtils.getVoteDelta(currentVoteDirection, destinationVoteDirection);

            applyVoteColors(destinationVoteDirection);

            // Value animator
            if (scoreTextView != null) {
                ValueAnimator scoreValueAnimator = AnimUtils.createScoreAnimator(scoreTextView, currentScore,
                        destinationScore, " pts", (value)->applyNeutralScoreStyle(composite, value));
                scoreValueAnimator.setDuration(100);
                scoreValueAnimator.start();
            }
        }
    }

    /*** Internal ***/

    private void applyUpvoteScoreStyle(Context context, CommentComposite composite, int value) {
        // Runs with each animated value but does not use the value. It only sets the upvote color
        // again and, for a hidden score, overwrites the counted text with '[ ? ]'.
        if (scoreTextView != null) {
            scoreTextView.setTextColor(ContextCompat.getColor(context, R.color.reddit_upvote));
            if (composite.isScoreHidden()) {
                scoreTextView.setText("[ ? ]");
            }
        }
    }

    private void applyNeutralScoreStyle(CommentComposite composite, int value) {
        // Works like the upvote variant but uses the theme's comment score color, so it needs no
        // Context.
        if (scoreTextView != null) {
            scoreTextView.setTextColor(ReadyThemeManager.getCommentScoreTextColor());
            if (composite.isScoreHidden()) {
                scoreTextView.setText("[ ? ]");
            }
        }
    }

    private void applyDownvoteScoreStyle(Context context, CommentComposite composite, int value) {
        // Downvote counterpart of applyUpvoteScoreStyle, using the downvote color resource.
        if (scoreTextView != null) {
            scoreTextView.setTextColor(ContextCompat.getColor(context, R.color.reddit_downvote));
            if (composite.isScoreHidden()) {
                scoreTextView.setText("[ ? ]");
            }
        }
    }
}
