/*
 * When run, hands the captured fragment, a String and a CommentCommentListItemAdapterDelegate to a
 * static handler of SubmissionWithCommentsFragment.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import com.ixlenia.ready.features.comments.CommentCommentListItemAdapterDelegate;

public final class FragmentStringDelegateRunnable implements Runnable {
    private final SubmissionWithCommentsFragment arg$1;
    private final String arg$2;
    private final CommentCommentListItemAdapterDelegate arg$3;

    public FragmentStringDelegateRunnable(SubmissionWithCommentsFragment fragment, String str, CommentCommentListItemAdapterDelegate commentCommentListItemAdapterDelegate) {
        this.arg$1 = fragment;
        this.arg$2 = str;
        this.arg$3 = commentCommentListItemAdapterDelegate;
    }

    public void run() {
        // Values go in constructor order (fragment, string, delegate); the string is immutable, so
        // the handler gets exactly the text given when the runnable was built.
        SubmissionWithCommentsFragment._lambda$DXxtQ6TYlzT9i5Uk7jlYOYUExfU(this.arg$1, this.arg$2, this.arg$3);
    }
}
