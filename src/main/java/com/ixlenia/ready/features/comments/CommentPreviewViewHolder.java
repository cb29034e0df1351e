/*
 * Holds the views of a compact comment preview row: author, score, age, a body rendered as HTML,
 * and two bullet text views. The constructor hands the row's root to the binder, so every
 * annotated id must exist in the preview layout when the holder is created. The holder has no bind
 * logic of its own; whoever uses it fills the views.
 */
package com.ixlenia.ready.features.comments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlenia.ready.R;
import com.ixlenia.ready.view.customviews.htmlcontentviewer.view.HtmlTextView;

public class CommentPreviewViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.layout_comment_preview_container)
    View layoutContainer;

    @BindView(R.id.comment_author_textview)
    TextView commentAuthorTextView;

    @BindView(R.id.comment_score_textview)
    TextView commentScoreTextView;

    @BindView(R.id.comment_age_textview)
    TextView commentAgeTextView;

    @BindView(R.id.comment_body_textview)
    HtmlTextView commentBodyTextView;

    @BindView(R.id.comment_bullet_one_textview)
    TextView commentBulletOneTextView;

    @BindView(R.id.comment_bullet_two_textview)
    TextView commentBulletTwoTextView;

    public CommentPreviewViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
