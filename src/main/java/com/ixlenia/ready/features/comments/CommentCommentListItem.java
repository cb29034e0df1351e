/*
 * Wraps a CommentComposite as a comment-list entry and copies its depth, parent, subreddit and
 * submission id into the base item. It can also hold the entries hidden beneath the comment when
 * it is collapsed. That list is created on first use and reported as empty when absent. It is
 * counted recursively to tell how many comments a collapsed item hides.
 */
package com.ixlenia.ready.features.comments;

import com.ixlenia.ready.model.reddit.CommentComposite;
import com.ixlenia.ready.model.reddit.CommentSort;
import com.ixlenia.ready.model.reddit.MoreChildrenComposite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.dean.jraw.models.CommentNode;

public class CommentCommentListItem extends CommentListItem {
	private CommentComposite commentComposite;
    private List<CommentListItem> collapsedChildren;

    public CommentCommentListItem(CommentComposite commentComposite) {
        this.commentComposite = commentComposite;
        setDepth(commentComposite.getDepth());
        setParentId(commentComposite.getParentId());
        setSubredditName(commentComposite.getSubredditName());
        setSubmissionId(commentComposite.getSubmissionId());
    }

    /**
     * The JRAW node's depth is lowered by one, so a node at depth 1 becomes depth 0; this replaces
     * the depth the constructor took from the composite. The sort order is carried over by its
     * enum name through CommentSort.fromString.
     */
    public static CommentCommentListItem fromJrawCommentNode(CommentNode jrawCommentNode) {
        CommentComposite comment = CommentComposite.fromJrawComment(jrawCommentNode.getComment());
        CommentCommentListItem commentCommentListItem = new CommentCommentListItem(comment);
        commentCommentListItem.setDepth(jrawCommentNode.getDepth() - 1);
        commentCommentListItem.setCommentSort(CommentSort.fromString(jrawCommentNode.getCommentSort().name()));
        return commentCommentListItem;
    }

    /**
     * Appends in call order; the list is created on first use.
     */
    public void addCollapsedChildren(CommentListItem commentListItem) {
        if (collapsedChildren == null) {
            collapsedChildren = new ArrayList<>();
        }
        collapsedChildren.add(commentListItem);
    }

    /**
     * Drops the reference instead of emptying the list, so a list already returned by
     * getCollapsedChildren is left unchanged.
     */
    public void clearCollapsedChildren() {
        collapsedChildren = null;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it affect this item; when none
     * exists it returns Collections.emptyList, which rejects additions.
     */
    public List<CommentListItem> getCollapsedChildren() {
        if (collapsedChildren == null) {
            return Collections.emptyList();
        } else {
            return collapsedChildren;
        }
    }

    /**
     * Each comment child adds 1 plus its own collapsed count. A more-children entry with an id
     * list adds its child count, or 1 when that count is 0, and adds nothing when its id list is
     * null. Example: two comment children, one of which hides a more-children entry with count 5,
     * gives 1 + 1 + 5 = 7.
     */
    public int getCollapsedCommentsCount() {
        int count = 0;
        if (hasCollapsedChildren()) {
            for (CommentListItem item : getCollapsedChildren()) {
                if (item instanceof CommentCommentListItem) {
                    count++;
                    count += ((CommentCommentListItem) item).getCollapsedCommentsCount();
                } else if (item instanceof MoreChildrenCommentListItem) {
                    MoreChildrenComposite moreChildrenComposite = ((MoreChildrenCommentListItem) item).getMoreChildrenComposite();
                    if (moreChildrenComposite.getChildrenIds() != null) {
                        // An entry without a child count still counts as one comment
                        if (moreChildrenComposite.getChildCount() == 0) {
                            count++;
                        } else {
                            count+=moreChildrenComposite.getChildCount();
                        }
                    }
                }
            }
        }
        return count;
    }

	public CommentComposite getCommentComposite() {
		return commentComposite;
	}

	/**
	 * Read from the wrapped composite on every call rather than from the value the constructor
	 * stored in the base item.
	 */
	@Override
	public String getParentId() {
		return commentComposite.getParentId();
	}

	@Override
	public String getSubredditName() {
		return commentComposite.getSubredditName();
	}

    /**
     * A null list and an empty list both mean there are no collapsed children.
     */
    public boolean hasCollapsedChildren() {
        if (collapsedChildren == null) {
            return false;
        } else {
            return collapsedChildren.size() > 0;
        }
    }

    /**
     * Stores the given list as it is: passing null clears it, and later addCollapsedChildren calls
     * append to the caller's list.
     */
    public void setCollapsedChildren(List<CommentListItem> collapsedChildren) {
        this.collapsedChildren = collapsedChildren;
    }
}
