/*
 * When run, hands a fragment, an int, a CommentCommentListItemAdapterDelegate and a
 * CommentCommentListItem, all captured at construction, to a static handler of
 * SubmissionWithCommentsFragment.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import com.ixlenia.ready.features.comments.CommentCommentListItem;
import com.ixlenia.ready.features.comments.CommentCommentListItemAdapterDelegate;

public final class FragmentItemRunnable implements Runnable {
    private final SubmissionWithCommentsFragment arg$1;
    private final int arg$2;
    private final CommentCommentListItemAdapterDelegate arg$3;
    private final CommentCommentListItem arg$4;

    public FragmentItemRunnable(SubmissionWithCommentsFragment fragment, int i, CommentCommentListItemAdapterDelegate commentCommentListItemAdapterDelegate, CommentCommentListItem commentCommentListItem) {
        this.arg$1 = fragment;
        this.arg$2 = i;
        this.arg$3 = commentCommentListItemAdapterDelegate;
        this.arg$4 = commentCommentListItem;
    }

    public void run() {
        // Values go in the order they were stored (fragment, int, delegate, item), and nothing
        // else is added at run time, so every input has to be known when the runnable is built.
        SubmissionWithCommentsFragment._lambda$oheaRjjBPM2APc0uK7A2LkiQhB8(this.arg$1, this.arg$2, this.arg$3, this.arg$4);
    }
}
