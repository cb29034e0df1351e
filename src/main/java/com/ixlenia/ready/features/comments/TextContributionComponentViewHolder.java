/*
 * Drives the compose bar. It binds its views, owns a TextContributionOptionsComponentViewHolder
 * that acts on the real edit text, and tints the container with the subreddit color from a
 * comment, message or submission. Text typed into a placeholder field is mirrored into the real
 * edit text with the cursor at the end. show() opens the bar: it sets the submit icon for the
 * current mode, makes the container visible, raises the keyboard on the placeholder, then moves
 * focus to the real field after a delay. isUpdateMode chooses the edit or send icon and is kept so
 * show() can apply it again.
 */
package com.ixlenia.ready.features.comments;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlenia.ready.R;
import com.ixlenia.ready.features.contributions.TextContributionOptionsComponentViewHolder;
import com.ixlenia.ready.model.reddit.MessageComposite;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.utils.SubredditUtils;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.ViewUtils;

public class TextContributionComponentViewHolder {
    @BindView(R.id.text_contribution_container)
    public View textContributionContainer;

    @BindView(R.id.text_contribution_edittext)
    public EditText textContributionEditText;

    @BindView(R.id.text_contribution_submit_imageview_container)
    public View textContributionSubmitImageViewContainer;

    @BindView(R.id.text_contribution_submit_imageview)
    public ImageView textContributionSubmitImageView;

    @BindView(R.id.text_contribution_fake_edittext)
    public EditText fakeEditText;

    public TextContributionOptionsComponentViewHolder textContributionOptionsComponentViewHolder;

    private boolean isUpdateMode;

    public TextContributionComponentViewHolder(View itemView){
        // Views have to be bound first, because the options holder receives the real edit text
        // right after.
        ButterKnife.bind(this, itemView);

        textContributionOptionsComponentViewHolder = new TextContributionOptionsComponentViewHolder(itemView);
        textContributionOptionsComponentViewHolder.setEditText(textContributionEditText);

        // Copies the placeholder field's text into the real edit text
        fakeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change replaces the real field's whole content with the placeholder's full
                // text, so the two stay equal; setSelection then moves the cursor to the end,
                // because setText leaves it at the start.
                textContributionEditText.setText(s);
                textContributionEditText.setSelection(textContributionEditText.getText().length());
            }
        });
    }

    /**
     * The three bindData overloads differ only in where the subreddit name comes from and which
     * options update runs; each paints the container with that subreddit's color.
     */
    public void bindData(CommentCommentListItem commentCommentListItem){
        Context context = textContributionContainer.getContext();
        textContributionOptionsComponentViewHolder.updateSubredditColorFromComment(commentCommentListItem);
        @ColorInt int subredditColor = SubredditUtils.getSubredditColor(context, commentCommentListItem.getSubredditName());
        textContributionContainer.setBackgroundColor(subredditColor);
    }

    public void bindData(MessageComposite messageComposite){
        Context context = textContributionContainer.getContext();
        textContributionOptionsComponentViewHolder.updateSubredditColorFromMessage(messageComposite);
        @ColorInt int subredditColor = SubredditUtils.getSubredditColor(context, messageComposite.getSubredditName());
        textContributionContainer.setBackgroundColor(subredditColor);
    }

    public void bindData(SubmissionComposite submissionComposite){
        Context context = textContributionContainer.getContext();
        textContributionOptionsComponentViewHolder.updateSubredditColorFromSubmission(submissionComposite);
        @ColorInt int subredditColor = SubredditUtils.getSubredditColor(context, submissionComposite.getSubredditName());
        textContributionContainer.setBackgroundColor(subredditColor);
    }

    public boolean isUpdateMode() {
        return isUpdateMode;
    }

    public void setUpdateMode(boolean updateMode) {
        this.isUpdateMode = updateMode;
        // The icon changes at once, so a bar that is already visible shows the new mode without
        // another call to show().
        textContributionSubmitImageView.setImageDrawable(ContextCompat.getDrawable(textContributionSubmitImageView.getContext(),
                isUpdateMode ? R.drawable.ic_mode_edit_white_24dp : R.drawable.ic_send_white_24dp));
    }

    public void show(){
        // Returns early when the bar is already visible, so repeated calls neither raise the
        // keyboard again nor schedule another focus handoff.
        if(ViewUtils.isVisible(textContributionContainer)){
            return;
        }
        textContributionSubmitImageView.setImageDrawable(ContextCompat.getDrawable(textContributionSubmitImageView.getContext(),
                isUpdateMode ? R.drawable.ic_mode_edit_white_24dp : R.drawable.ic_send_white_24dp));
        textContributionContainer.setVisibility(View.VISIBLE);
        // The keyboard is raised on the placeholder first; typing there reaches the real field
        // through the watcher set up in the constructor.
        AndroidUtils.showKeyboard(fakeEditText);
        fakeEditText.setFocusable(true);
        // Hands focus over to the real edit text once the keyboard is shown
        AndroidUtils.postDelayed(750, () -> {
            textContributionEditText.requestFocus();
            textContributionEditText.setSelection(textContributionEditText.getText().length());
            fakeEditText.setFocusable(false);
        });
    }
}
