/*
 * Holds the views of one inbox message row and fills them from a MessageComposite on each bind.
 * The constructor binds the annotated fields and builds a TextContributionComponentViewHolder over
 * the same item view. bindMessage then sets the subject, body html, sender and recipient, age,
 * subreddit label and theme, and an indent for nested private replies. Because RecyclerView reuses
 * holders, each branch that changes a view in one case resets it in the other.
 */
package com.ixlenia.ready.features.inbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlenia.ready.R;
import com.ixlenia.ready.features.comments.TextContributionComponentViewHolder;
import com.ixlenia.ready.model.reddit.MessageComposite;
import com.ixlenia.ready.model.reddit.PrivateMessageComposite;
import com.ixlenia.ready.utils.RedditUtils;
import com.ixlenia.ready.utils.SubredditUtils;
import com.ixlenia.ready.utils.ThemeUtils;
import com.ixlenia.ready.view.customviews.htmlcontentviewer.view.HtmlTextView;
import com.ixlenia.touchdelegatemanager.TouchDelegateManager;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.CalendarUtils;

public class MessageViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.layout_container) public View layoutContainer;
    @BindView(R.id.message_title_textview) public TextView titleTextView;
    @BindView(R.id.message_author_textview) public TextView messageAuthorTextView;
    @BindView(R.id.message_age_textview) public TextView messageAgeTextView;
    @BindView(R.id.message_subreddit_textview) public TextView messageSubredditTextView;
    @BindView(R.id.message_body_textview) public HtmlTextView messageBodyTextView;
    @BindView(R.id.message_overflow_container) public View messageOverflowIconContainer;
    @BindView(R.id.message_overflow_imageview) public ImageView messageOverflowIconImageView;
    @BindView(R.id.text_contribution_container) View textContributionContainer;

    public TextContributionComponentViewHolder textContributionHolder;

    public MessageViewHolder(View itemView) {
        super(itemView);
        // bindMessage reads these fields without null checks, so they must be bound here before
        // any bind.
        ButterKnife.bind(this, itemView);
        textContributionHolder = new TextContributionComponentViewHolder(itemView);
    }

    public void bindMessage(MessageComposite message) {
        final Context context = layoutContainer.getContext();

        textContributionHolder.bindData(message);

        // Widens the overflow icon's tap area by a factor of 2.0, repeated on every bind.
        TouchDelegateManager.expandTouchArea(messageOverflowIconImageView, 2.0f);

        // Computed once and used for both the body tint and the subreddit label color.
        int subredditColor = SubredditUtils.getSubredditColor(context, message.getSubredditName());

        titleTextView.setText(message.getSubject());
        messageBodyTextView.setHtml(RedditUtils.formatMarkdownHtml(message.getBodyHtml()));
        messageBodyTextView.setTintColor(subredditColor);
        // For author alice and destination bob this reads "from alice to bob".
        messageAuthorTextView.setText("from " + message.getAuthor() + " to " + message.getDest());
        messageAgeTextView.setText(CalendarUtils.formatRelativeTimeLong(message.getCreatedMillis()) + " ago");

        if (message.getSubredditName() != null) {
            messageSubredditTextView.setVisibility(View.VISIBLE);
            messageSubredditTextView.setText(message.getSubredditName());
            messageSubredditTextView.setTextColor(subredditColor);
            ThemeUtils.applySubredditTheme(context, messageBodyTextView, message.getSubredditName());
        } else {
            messageSubredditTextView.setVisibility(View.GONE);
            ThemeUtils.applySubredditTheme(context, messageBodyTextView, "");
        }

        // Nested private replies are indented 16dp on the left, and every other row has its
        // margins reset to zero, which a reused holder needs after showing a nested reply. The
        // params are written back with setLayoutParams so the new margins are applied. The cast
        // assumes the container's params are RecyclerView.LayoutParams.
        if (message instanceof PrivateMessageComposite && ((PrivateMessageComposite) message).isNestedReply()) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) layoutContainer.getLayoutParams();
            layoutParams.setMargins(AndroidUtils.dpToPx(16.0), 0, 0, 0);
            layoutContainer.setLayoutParams(layoutParams);
        } else {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) layoutContainer.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            layoutContainer.setLayoutParams(layoutParams);
        }
    }
}
