/*
 * Renders one comment shown outside its thread. The card's own views show the subreddit name, a
 * colored icon and the submission title, while a CommentCommentListItemViewHolder built on the
 * same root view draws the comment body. Many card views may be missing from the layout, so each
 * use checks for null and falls back where it can: the subreddit name falls back to the comment
 * holder's subreddit text view, and the click target falls back to that name view. bindComposite
 * is the per-item entry point and calls the other helpers.
 */
package com.ixlenia.ready.features.isolatedcomments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlenia.listeners.SuccessFailCallback;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.comments.CommentCommentListItem;
import com.ixlenia.ready.features.comments.CommentCommentListItemViewHolder;
import com.ixlenia.ready.model.reddit.CommentComposite;
import com.ixlenia.ready.utils.SubredditUtils;
import com.ixlenia.utils.ViewUtils;

public class IsolatedCommentViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.card_subreddit_container) public View subredditContainer;
  @BindView(R.id.card_subreddit_textview) public TextView subredditNameTextView; //May be included. May not be included.
  @BindView(R.id.card_subreddit_imageview) public ImageView subredditIconImageView; //May be included. May not be included.
  @BindView(R.id.subreddit_icon_background_imageview) public ImageView subredditIconBackgroundImageView; //May be included. May not be included.
  @BindView(R.id.subreddit_icon_letter_r_imageview) public ImageView subredditIconLetterRImageView; //May be included. May not be included.
  @BindView(R.id.isolated_comment_card_title_textview) public TextView submissionTitleTextView; //Required.
  @BindView(R.id.isolated_comment_card_title_reflow_recipient_textview) public TextView submissionTitleReflowRecipientTextView;
  @BindView(R.id.main_card_cardview) public View commentCardContainer;
  public View commentView;

  private CommentCommentListItemViewHolder commentViewHolder;

  public IsolatedCommentViewHolder(View view) {
    super(view);

    ButterKnife.bind(this, view);
    commentView = commentCardContainer;
    // Built on the same root view, so the comment widgets it binds come from this card's layout
    // rather than from a separate child view.
    commentViewHolder = new CommentCommentListItemViewHolder(view);
  }

  public TextView getSubredditNameView() {
    if (subredditNameTextView != null) {
      return subredditNameTextView;
    } else if (commentViewHolder.commentSubredditTextView != null) {
      return commentViewHolder.commentSubredditTextView;
    }

    return null;
  }

  public void loadSubredditIcon(Context context, String subredditName) {
    if (subredditIconImageView != null) {
      // The letter-R placeholder is hidden only when the icon loads, and is shown again on
      // failure. Nothing happens until subscribe() starts the load.
      SubredditUtils.loadSubredditIcon(context, subredditIconImageView, subredditName, new SuccessFailCallback() {
        @Override
        public void onSuccess(Object success) {
          ViewUtils.setVisibleOrGone(subredditIconLetterRImageView, false);
        }

        @Override
        public void onFailure(Throwable e) {
          ViewUtils.setVisibleOrGone(subredditIconLetterRImageView, true);
        }
      }).subscribe();
    }
  }

  public void bindComposite(CommentComposite composite) {
    final Context context = commentView.getContext();

    //Set the subreddit icon color
    int backgroundColor = SubredditUtils.getSubredditColor(context, composite.getSubredditName());
    if (subredditIconBackgroundImageView != null) {
      subredditIconBackgroundImageView.setBackgroundColor(backgroundColor);
    }
    if (subredditIconLetterRImageView != null) {
      // Reset to visible on every bind so a recycled card starts with the placeholder until the
      // icon callback hides it.
      subredditIconLetterRImageView.setVisibility(View.VISIBLE);
    }

    //Set the subreddit name
    if (getSubredditNameView() != null) {
      getSubredditNameView().setText(composite.getSubredditName());
    }

    //Load the subreddit icon
    loadSubredditIcon(context, composite.getSubredditName());

    //Set the title
    if (composite.getSubmissionTitle() == null) {
      submissionTitleTextView.setText(null);
    } else {
      submissionTitleTextView.setText(Html.fromHtml(composite.getSubmissionTitle()));
    }

    // Comment display is forced flat here: no OP highlight, no user icon, zero indentation per
    // depth level, and the subreddit shown. All of these are set on every bind, before the item is
    // bound.
    commentViewHolder.setShouldHighlightOriginalPoster(false);
    commentViewHolder.setShouldShowUserIcon(false);
    commentViewHolder.setPaddingPerDepthLevelMultiplier(0);
    commentViewHolder.setShouldShowSubreddit(true);

    commentViewHolder.commentContainer.setBackground(null);
    commentViewHolder.commentDivider.setVisibility(View.GONE);
    commentViewHolder.bindData(new CommentCommentListItem(composite));
  }

  //The view that opens the subreddit when clicked, falling back to the subreddit name
  public View getSubredditTarget() {
    // Returns null when neither view is in the layout, and createHolder then attaches no subreddit
    // listener.
    if (subredditContainer != null) {
      return subredditContainer;
    } else if (getSubredditNameView() != null) {
      return getSubredditNameView();
    }

    return null;
  }
}
