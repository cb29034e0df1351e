/*
 * List adapter for previewing a submission's comments. It registers one delegate that renders
 * every CommentCommentListItem. It also keeps a submission, exposed through a getter to code
 * holding the adapter.
 */
package com.ixlenia.ready.features.comments;

import android.content.Context;

import com.ixlenia.ready.adapter.adapterdelegates.AbsDelegationAdapter;
import com.ixlenia.ready.model.reddit.SubmissionComposite;

public class CommentsPreviewAdapter extends AbsDelegationAdapter<CommentCommentListItem> {

    private SubmissionComposite submission;
    private CommentCommentListItemAdapterDelegate commentCommentListItemAdapterDelegate;

    public CommentsPreviewAdapter(Context context) {
        super();

        // The delegate is given this adapter, so it can reach getSubmission and the rest of the
        // adapter.
        commentCommentListItemAdapterDelegate = new PreviewCommentCommentListItemAdapterDelegate(this);
        getAdapterDelegatesManager().addDelegate(commentCommentListItemAdapterDelegate);
    }

    /**
     * Two items count as the same row when their comment ids are equal, whatever else about them
     * differs.
     */
    @Override
    public boolean areItemsTheSame(CommentCommentListItem oldCommentComposite, CommentCommentListItem newCommentComposite) {
        return oldCommentComposite.getCommentComposite().getId().equals(newCommentComposite.getCommentComposite().getId());
    }

    public SubmissionComposite getSubmission() {
        return submission;
    }

    public void setSubmission(SubmissionComposite submission) {
        this.submission = submission;
    }

}
