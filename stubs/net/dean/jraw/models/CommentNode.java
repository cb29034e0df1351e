// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): a node of a comment tree; the root stands for the post.
package net.dean.jraw.models;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Depth 0 is the root (its comment reads the post's data), top-level comments have depth 1.
 * Iterating a node goes over its direct children.
 */
public class CommentNode implements Iterable<CommentNode> {
    private final String submissionName;
    private final Comment comment;
    private final int depth;
    private final CommentSort commentSort;
    private final List<CommentNode> children = new ArrayList<>();
    private MoreChildren moreChildren;

    /** replies: a Listing (the site's form) of t1 and "more" items, or null/"" for none */
    public CommentNode(String submissionName, Comment comment, JsonNode replies, int depth, CommentSort commentSort) {
        this.submissionName = submissionName;
        this.comment = comment;
        this.depth = depth;
        this.commentSort = commentSort;
        if (replies != null && replies.has("data")) {
            for (JsonNode child : replies.get("data").get("children")) {
                JsonNode data = child.get("data");
                if ("more".equals(child.get("kind").asText())) {
                    moreChildren = new MoreChildren(data);
                } else {
                    children.add(new CommentNode(submissionName, new Comment(data), data.get("replies"), depth + 1, commentSort));
                }
            }
        }
    }

    public Comment getComment() {
        return comment;
    }

    public int getDepth() {
        return depth;
    }

    public CommentSort getCommentSort() {
        return commentSort;
    }

    public List<CommentNode> getChildren() {
        return children;
    }

    /** Null when no comments were left out here */
    public MoreChildren getMoreChildren() {
        return moreChildren;
    }

    /** The post's fullname */
    public String getSubmissionName() {
        return submissionName;
    }

    @Override
    public Iterator<CommentNode> iterator() {
        return children.iterator();
    }
}
