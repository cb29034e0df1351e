/*
 * Base for the items in a comment list, holding what every entry shares: the sort order, the
 * submission and subreddit it belongs to, its nesting depth and its parent's id. Each field starts
 * unset (null, or depth 0) and changes only through its setter. Readers must therefore allow for
 * null until the list builder has filled them.
 */
package com.ixlenia.ready.features.comments;

import com.ixlenia.ready.model.reddit.CommentSort;

public abstract class CommentListItem {
    private CommentSort commentSort;
    private String submissionId, subredditName;
    private int depth;
    private String parentId;

    public CommentSort getCommentSort() {
        return commentSort;
    }

    public int getDepth() {
        return depth;
    }

    public String getParentId() {
        return parentId;
    }

    public String getSubmissionId() {
        return submissionId;
    }

    public String getSubredditName() {
        return subredditName;
    }

    public void setCommentSort(CommentSort commentSort) {
        this.commentSort = commentSort;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setSubmissionId(String submissionId) {
        this.submissionId = submissionId;
    }

    public void setSubredditName(String subredditName) {
        this.subredditName = subredditName;
    }
}
