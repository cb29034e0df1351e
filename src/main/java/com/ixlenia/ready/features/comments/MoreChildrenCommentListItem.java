/*
 * Wraps a MoreChildrenComposite as a comment list entry, copying the composite's depth and parent
 * id into the inherited fields. The static factory builds one from a JRAW CommentNode and then
 * fills in depth, subreddit name, parent id, submission id and sort from that node.
 */
package com.ixlenia.ready.features.comments;

import com.ixlenia.ready.model.reddit.CommentSort;
import com.ixlenia.ready.model.reddit.MoreChildrenComposite;

import net.dean.jraw.models.CommentNode;

public class MoreChildrenCommentListItem extends CommentListItem {
    private MoreChildrenComposite moreChildrenComposite;

    public MoreChildrenCommentListItem(MoreChildrenComposite moreChildrenComposite){
        this.moreChildrenComposite = moreChildrenComposite;
        setDepth(moreChildrenComposite.getDepth());
        setParentId(moreChildrenComposite.getParentId());
    }

    public static MoreChildrenCommentListItem fromMoreChildrenCommentNode(CommentNode commentNode){
        MoreChildrenComposite moreChildrenComposite = MoreChildrenComposite.fromJrawMoreChildren(commentNode.getMoreChildren());
        MoreChildrenCommentListItem moreChildrenCommentListItem = new MoreChildrenCommentListItem(moreChildrenComposite);

        String submissionId = commentNode.getComment().getSubmissionId();
        // When the comment carries no submission id, it is taken from the node's submission name
        // with every "t3_" removed, so "t3_abc" becomes "abc".
        if(submissionId == null){
            submissionId = commentNode.getSubmissionName().replace("t3_", "");
        }

        // The node's depth overwrites the depth the constructor copied from the composite.
        moreChildrenCommentListItem.setDepth(commentNode.getDepth());
        moreChildrenCommentListItem.setSubredditName(commentNode.getComment().getSubredditName());
        moreChildrenCommentListItem.setParentId(moreChildrenComposite.getParentId());
        moreChildrenCommentListItem.setSubmissionId(submissionId);
        // The JRAW sort enum is converted through its constant name, so CommentSort.fromString has
        // to understand each name the node can report.
        moreChildrenCommentListItem.setCommentSort(CommentSort.fromString(commentNode.getCommentSort().name()));


        return moreChildrenCommentListItem;
    }

    public MoreChildrenComposite getMoreChildrenComposite() {
        return moreChildrenComposite;
    }
}
