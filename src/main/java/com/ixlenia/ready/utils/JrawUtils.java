/*
 * Reads values from JRAW's Reddit models, mostly by looking up raw JSON fields in each model's
 * data node, and converts them into the app's own types such as Video, Image, Thumbnails and
 * CommentListItem. Comment trees are flattened depth-first by flattenCommentTree, which
 * getCommentListItems calls for each top-level node before tagging every comment item with the
 * submission's author. The three video builders share getMediaNode and hasVideoAudio to find the
 * reddit_video object. The vote helpers compute the next vote state and the score change it
 * causes. All methods are static and keep no state.
 */
package com.ixlenia.ready.utils;

import android.content.Context;

import com.ixlenia.ready.features.comments.CommentCommentListItem;
import com.ixlenia.ready.features.comments.CommentListItem;
import com.ixlenia.ready.features.comments.MoreChildrenCommentListItem;
import com.ixlenia.ready.features.contentviewers.model.content.Image;
import com.ixlenia.ready.features.contentviewers.model.content.Video;
import com.ixlenia.ready.model.reddit.CommentSort;
import com.ixlenia.ready.model.reddit.MoreChildrenComposite;
import com.ixlenia.ready.model.reddit.Thumbnails;
import com.ixlenia.ready.model.reddit.VoteDirection;
import com.ixlenia.utils.StringUtils;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.dean.jraw.models.Comment;
import net.dean.jraw.models.CommentMessage;
import net.dean.jraw.models.CommentNode;
import net.dean.jraw.models.Message;
import net.dean.jraw.models.MoreChildren;
import net.dean.jraw.models.PrivateMessage;
import net.dean.jraw.models.Submission;
import net.dean.jraw.models.Subreddit;
import net.dean.jraw.models.meta.Model;

public class JrawUtils {

    /**
     * Choosing the direction already in effect clears the vote: UPVOTE then UPVOTE gives NO_VOTE,
     * while UPVOTE then DOWNVOTE gives DOWNVOTE.
     */
    public static VoteDirection resolveVote(VoteDirection currentVoteDirection, VoteDirection newVoteDirection) {
        return currentVoteDirection == newVoteDirection ? VoteDirection.NO_VOTE : newVoteDirection;
    }

    public static Integer getMoreChildrenDepth(MoreChildren moreChildren){
        return moreChildren.data("depth", Integer.class);
    }

    public static String getCommentSortLabel(Context context, CommentSort commentSort){
        // Stays null for any sort value not listed below, so callers get null instead of a label.
        String sort = null;
        switch (commentSort){
            case TOP:
                sort = "Top";
                break;
            case CONFIDENCE:
                sort = "Best";
                break;
            case NEW:
                sort = "New";
                break;
            case CONTROVERSIAL:
                sort = "Controversial";
                break;
            case OLD:
                sort = "Old";
                break;
            case QA:
                sort = "Q&A";
                break;
        }

        return sort;
    }

    /**
     * Keeps only the piece between the first and second underscore, so "t3_abc" becomes "abc"; a
     * name with no underscore is returned unchanged.
     */
    public static String stripKindPrefix(String fullName) {
        if (fullName.contains("_")) {
            return fullName.split("_")[1];
        }
        return fullName;
    }

    public static String getCommentBodyHtml(Comment comment){
        return comment.data("body_html");
    }

    public static String getMessageContext(CommentMessage message){
        return message.data("context");
    }

    public static String getMessageDestination(Message message){
        return message.data("dest");
    }

    public static String getSubredditDescriptionHtml(Subreddit subreddit){
        return subreddit.data("description_html");
    }

    /**
     * Wraps each element of the crosspost_parent_list array in a new Submission, in array order,
     * and returns an empty list when the field is absent.
     */
    public static Collection<Submission> getCrosspostParents(Submission submission) {
        List<Submission> crosspostParents = new ArrayList<>();
        if (submission.getDataNode().get("crosspost_parent_list") != null) {
            for (JsonNode json : submission.getDataNode().get("crosspost_parent_list")) {
                crosspostParents.add(new Submission(json));
            }
        }
        return crosspostParents;
    }

    /**
     * Puts the source image first and then all variations, so a source plus two variations gives
     * three images. A null thumbnails object, or one with neither part, yields the shared
     * immutable empty list, so only a non-empty result can be modified.
     */
    public static List<Image> getThumbnailImages(Thumbnails thumbnails) {
        List<Image> images = new ArrayList<>();
        if (thumbnails != null && thumbnails.getSource() != null) {
            images.add(thumbnails.getSource());
        }
        if (thumbnails != null && thumbnails.getVariations() != null && thumbnails.getVariations().size() > 0) {
            images.addAll(thumbnails.getVariations());
        }
        return images.isEmpty() ? Collections.<Image>emptyList() : images;
    }

    /**
     Recursively parses through a CommentNode and converts everything to a flat list of CommentListItems.
     */
    public static List<CommentListItem> flattenCommentTree(CommentNode node) {
        // Builds a pre-order list: the node, then each child's whole subtree in order, then the
        // node's load-more placeholder after all its descendants. For A with children B (which has
        // child C) and D, plus more children on A, the result is A, B, C, D, more(A). A null node
        // gives an empty list.
        List<CommentListItem> comments = new ArrayList<>();
        if (node != null) {
            //Load the root node first
            comments.add(CommentCommentListItem.fromJrawCommentNode(node));

            //Recursively load children
            List<CommentNode> children = node.getChildren();
            if (children != null) {
                for (CommentNode child : children) {
                    for (CommentListItem flattened : flattenCommentTree(child)) {
                        comments.add(flattened);
                    }
                }
            }

            //Load the morechildren node, if there is one
            if (node.getMoreChildren() != null) {
                comments.add(MoreChildrenCommentListItem.fromMoreChildrenCommentNode(node));
            }
        }
        return comments;
    }

    public static boolean isEmptyMoreChildren(MoreChildrenComposite moreChildren) {
        // True only for a non-null composite with zero children whose id is either "_" or equal to
        // the key ReadyUtils builds for it. A null argument gives false.
        return moreChildren != null && moreChildren.getChildCount() == 0 && (moreChildren.getId().equals("_") || moreChildren.getId().equals(ReadyUtils.getMoreChildrenKey(moreChildren)));
    }

    public static boolean hasReplies(final PrivateMessage message) {
        // Each check guards the next get, so a message without replies, with an empty replies
        // node, or without replies.data.children returns false instead of failing. size() is 0 for
        // a non-container node, so a scalar replies value is also rejected.
        return message.getDataNode().has("replies") && message.getDataNode().get("replies").size() != 0 && message.getDataNode().get("replies").has("data") && message.getDataNode().get("replies").get("data").has("children");
    }

    /**
     * Worked values: NO_VOTE to UPVOTE is +1, UPVOTE to DOWNVOTE is -2, DOWNVOTE to UPVOTE is +2,
     * and going back to NO_VOTE undoes the old vote (-1 from UPVOTE, +1 from DOWNVOTE).
     */
    public static int getVoteDelta(VoteDirection oldVote, VoteDirection newVote) {
        int delta = 0;

        switch (oldVote) {
            case NO_VOTE:
                if (newVote == VoteDirection.UPVOTE) {
                    delta = 1;
                } else if (newVote == VoteDirection.DOWNVOTE) {
                    delta = -1;
                }
                break;

            case UPVOTE:
                if (newVote == VoteDirection.DOWNVOTE) {
                    delta = -2;
                } else {
                    delta = -1;
                }
                break;

            case DOWNVOTE:
                if (newVote == VoteDirection.UPVOTE) {
                    delta = 2;
                } else {
                    delta = 1;
                }
                break;
        }
        return delta;
    }

    public static Integer getCommentDepth(Comment comment) {
        return comment.data("depth", Integer.class);
    }

    public static String getMessageBodyHtml(Message message) {
        return message.data("body_html");
    }

    public static List<PrivateMessage> getReplies(final PrivateMessage message) {
        // Returns the immutable empty list when hasReplies fails, so the JSON path read below is
        // known to exist.
        if (!hasReplies(message)) {
            return Collections.emptyList();
        }
        JsonNode children = message.getDataNode().get("replies").get("data").get("children");
        List<PrivateMessage> replies = new ArrayList<>();
        for (JsonNode child : children) {
            // Each child's nested "data" object is wrapped in the PrivateMessage, not the child
            // node itself.
            replies.add(new PrivateMessage(child.get("data")));
        }
        return replies;
    }

    public static net.dean.jraw.models.CommentSort getSuggestedCommentSort(Subreddit subreddit) {
        if(subreddit.data("suggested_comment_sort") == null){
            return null;
        }
        // Upper-cases with Locale.ROOT so the enum lookup does not depend on the device locale;
        // "qa" becomes QA. A value with no matching constant makes valueOf throw
        // IllegalArgumentException.
        return net.dean.jraw.models.CommentSort.valueOf(((String) subreddit.data("suggested_comment_sort")).toUpperCase(Locale.ROOT));
    }

    public static net.dean.jraw.models.Thumbnails getObfuscatedThumbnails(Submission submission) {
        if (submission.getThumbnails() == null) {
            return null;
        }
        // Wraps the matching entry of the thumbnails' variants object in a new Thumbnails. Returns
        // null when the submission has no thumbnails or that entry is missing.
        return submission.getThumbnails().getDataNode().has("variants") && submission.getThumbnails().getDataNode().get("variants").has("obfuscated") ? new net.dean.jraw.models.Thumbnails(submission.getThumbnails().getDataNode().get("variants").get("obfuscated")) : null;
    }

    //Fullname check that allows uppercase characters
    public static boolean isValidFullname(String fullname) {
        // Names shorter than three characters throw IllegalArgumentException instead of returning
        // false, and toCommentFullname does not catch it.
        if (fullname.length() < 3)
            throw new IllegalArgumentException("Name must be at least three characters");
        // matches must cover the whole string: "t", one character from the class, an underscore,
        // then one or more ASCII letters or digits of either case. For example "t1_AbC9" passes
        // and "abc123" fails.
        return fullname.matches("t[1-6|8]_[a-zA-Z0-9]+");
    }

    public static Boolean isStickied(Comment comment) {
        // A missing "stickied" field counts as not stickied.
        return comment.getDataNode().get("stickied") == null ? false : comment.getDataNode().get("stickied").booleanValue();
    }

    public static String toCommentFullname(String id) {
        // A bare id such as "abc123" fails the check, so it gets the comment kind prefix plus an
        // underscore. An id already shaped like "t1_abc123" is returned as it is.
        if (isValidFullname(id)) {
            return id;
        } else {
            return Model.Kind.COMMENT.getValue() + "_" + id;
        }
    }

    public static String getBannerBackgroundImage(Subreddit subreddit){
        return subreddit.data("banner_background_image") == null ? null : (String) subreddit.data("banner_background_image");
    }

    public static String getCommunityIcon(Subreddit subreddit){
        return subreddit.data("community_icon") == null ? null : (String) subreddit.data("community_icon");
    }

    /**
     * Returns the gif variant thumbnails of the first preview image, or null if they can't be read
     */
    public static net.dean.jraw.models.Thumbnails getGifThumbnails(Submission submission) {
        // Only the first preview image is used. Any failure along the chain, such as a missing
        // preview or images node making the next get throw, is caught and turns into null.
        try {
            JsonNode gifNode = submission.getDataNode()
                    .get("preview")
                    .get("images")
                    .get(0)
                    .get("variants")
                    .get("gif");
            final net.dean.jraw.models.Thumbnails gifThumbs = new net.dean.jraw.models.Thumbnails(gifNode);
            return gifThumbs;
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Returns the mp4 variant thumbnails of the first preview image, or null if they can't be read
     */
    public static net.dean.jraw.models.Thumbnails getMp4Thumbnails(Submission s) {
        // Follows the same path as getGifThumbnails but takes the mp4 variant. Any exception is
        // swallowed and null is returned.
        try {
            JsonNode mp4Node = s.getDataNode()
                    .get("preview")
                    .get("images")
                    .get(0)
                    .get("variants")
                    .get("mp4");
            final net.dean.jraw.models.Thumbnails mp4Thumbs = new net.dean.jraw.models.Thumbnails(mp4Node);
            return mp4Thumbs;
        } catch (Exception e) {
        }
        return null;
    }

    //Builds a Video from the reddit_video fallback url
    public static Video getFallbackVideo(Submission s) {
        // Looks for reddit_video in media, or in secure_media when media is absent. If there is no
        // media or no reddit_video, the result is null.
        JsonNode mediaNode = getMediaNode(s);
        if (mediaNode == null) {
            return null;
        }
        JsonNode redditVideoNode = mediaNode.get("reddit_video");
        if (redditVideoNode == null) {
            return null;
        }
        JsonNode fallbackUrlNode = redditVideoNode.get("fallback_url");
        String url = fallbackUrlNode.asText();
        final Video video = new Video(url);
        video.setWidth(redditVideoNode.get("width").asInt());
        video.setHeight(redditVideoNode.get("height").asInt());
        // Converts the duration from seconds to milliseconds, so 15 becomes 15000.
        video.setDuration(redditVideoNode.get("duration").asLong() * 1000);
        video.setHasAudio(hasVideoAudio(s));

        // The Video is built either way, but an empty url makes the method return null.
        return StringUtils.isEmpty(video.getUrl()) ? null : video;
    }

    /**
     * Simple utility to retrieve an icon image
     */
    public static String getIconImage(Subreddit s) {
        return s.data("icon_img") == null ? null : (String) s.data("icon_img");
    }

    /**
     * Simple utility to retrieve the key color
     */
    public static String getKeyColor(Subreddit s) {
        return s.data("key_color") == null ? null : (String) s.data("key_color");
    }

    public static boolean hasVideoAudio(Submission s) {
        JsonNode mediaNode = getMediaNode(s);
        if (mediaNode == null) {
            return false;
        }
        JsonNode redditVideoNode = mediaNode.get("reddit_video");
        if (redditVideoNode == null) {
            return false;
        }
        JsonNode isGifNode = redditVideoNode.get("is_gif");
        // Audio is assumed unless is_gif is true. With no media or no reddit_video the answer is
        // false.
        return !isGifNode.asBoolean();
    }

    public static Video getScrubberVideo(Submission s) {
        JsonNode mediaNode = getMediaNode(s);
        if (mediaNode == null) {
            return null;
        }
        JsonNode redditVideoNode = mediaNode.get("reddit_video");
        if (redditVideoNode == null) {
            return null;
        }
        JsonNode scrubberMediaUrlNode = redditVideoNode.get("scrubber_media_url");
        String url = scrubberMediaUrlNode.asText();
        final Video video = new Video(url);
        // Unlike getFallbackVideo, this stores an aspect ratio instead of width and height. The
        // cast to double comes before the division, so 1920 by 1080 gives about 1.78 instead of
        // the integer 1.
        video.setAspectRatio((double) redditVideoNode.get("width").asInt() / redditVideoNode.get("height").asInt());
        video.setDuration(redditVideoNode.get("duration").asLong() * 1000);
        video.setHasAudio(hasVideoAudio(s));

        return StringUtils.isEmpty(video.getUrl()) ? null : video;
    }

    public static Video getDashVideo(Submission s) {
        JsonNode mediaNode = getMediaNode(s);
        if (mediaNode == null) {
            return null;
        }
        JsonNode redditVideoNode = mediaNode.get("reddit_video");
        if (redditVideoNode == null) {
            return null;
        }
        // Uses dash_url instead of the scrubber or fallback url; otherwise the Video is built the
        // same way as in getScrubberVideo.
        JsonNode dashUrlNode = redditVideoNode.get("dash_url");
        String url = dashUrlNode.asText();
        final Video video = new Video(url);
        video.setAspectRatio((double) redditVideoNode.get("width").asInt() / redditVideoNode.get("height").asInt());
        video.setDuration(redditVideoNode.get("duration").asLong() * 1000);
        video.setHasAudio(hasVideoAudio(s));

        return StringUtils.isEmpty(video.getUrl()) ? null : video;
    }

    public static String getSelftextHtml(Submission submission) {
        return submission.data("selftext_html");
    }

    public static boolean isSpoiler(Submission submission) {
        // A missing "spoiler" field counts as not a spoiler.
        return submission.getDataNode().get("spoiler") == null ? false : submission.getDataNode().get("spoiler").booleanValue();
    }

    public static List<CommentListItem> getCommentListItems(final Submission submission) {
        if (submission.getComments() == null) {
            // Returns null, not an empty list, when the submission carries no comment tree, so
            // callers must check for null.
            return null;
        }
        CommentNode rootNode = submission.getComments();
        List<CommentListItem> comments = new ArrayList<>();

        // Each node yielded by iterating the root is flattened in turn. The root's own load-more
        // item is appended after all of them.
        for (CommentNode child : rootNode) {
            comments.addAll(flattenCommentTree(child));
        }
        if (rootNode.getMoreChildren() != null) {
            comments.add(MoreChildrenCommentListItem.fromMoreChildrenCommentNode(rootNode));
        }

        // Done as a separate pass over the flat list so that comment items at every depth get the
        // author, not just top-level ones.
        for (CommentListItem comment : comments) {
            if (comment instanceof CommentCommentListItem) {
                CommentCommentListItem commentCommentListItem = (CommentCommentListItem) comment;
                //Additional work so we can know the Author of the submission when we check for OP tags of comments
                commentCommentListItem.getCommentComposite().setSubmissionAuthor(submission.getAuthor());
            }
        }
        return comments;
    }

    private static JsonNode getMediaNode(Submission submission) {
        // Prefers "media" and falls back to "secure_media" only when "media" is missing entirely.
        // Returns null if neither exists.
        JsonNode mediaNode = submission.getDataNode().get("media");
        if (mediaNode == null) {
            mediaNode = submission.getDataNode().get("secure_media");
        }

        return mediaNode;
    }
}
