// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): a post (kind t3), with its comment tree when fetched with comments.
package net.dean.jraw.models;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Date;
import java.util.Locale;

public class Submission extends PublicContribution {
    public enum ThumbnailType { NSFW, DEFAULT, SELF, NONE, URL }

    private final CommentNode comments;

    public Submission(JsonNode dataNode) {
        this(dataNode, null);
    }

    public Submission(JsonNode dataNode, CommentNode comments) {
        super(dataNode);
        this.comments = comments;
    }

    /** The root of the comment tree; null when the post was not fetched with its comments */
    public CommentNode getComments() {
        return comments;
    }

    public String getTitle() {
        return data("title");
    }

    public Flair getSubmissionFlair() {
        return flair("link_flair");
    }

    public String getUrl() {
        return data("url");
    }

    public String getShortURL() {
        return "http://localhost/" + getId();
    }

    public String getPermalink() {
        return data("permalink");
    }

    public String getDomain() {
        return data("domain");
    }

    public ThumbnailType getThumbnailType() {
        String thumbnail = data("thumbnail");
        if (thumbnail == null || thumbnail.isEmpty() || thumbnail.equals("spoiler")) return ThumbnailType.NONE;
        switch (thumbnail) {
            case "self": return ThumbnailType.SELF;
            case "default": return ThumbnailType.DEFAULT;
            case "nsfw": return ThumbnailType.NSFW;
            default: return ThumbnailType.URL;
        }
    }

    /** The thumbnail's URL; null when the thumbnail is not an image */
    public String getThumbnail() {
        return getThumbnailType() == ThumbnailType.URL ? data("thumbnail") : null;
    }

    /** The first preview image with its resolutions and variants; null without a preview */
    public Thumbnails getThumbnails() {
        JsonNode preview = getDataNode().get("preview");
        JsonNode images = preview == null ? null : preview.get("images");
        return images == null || images.size() == 0 ? null : new Thumbnails(images.get(0));
    }

    public String getSelftext() {
        return data("selftext");
    }

    /** Null when never edited */
    public Date getEdited() {
        return date("edited");
    }

    public Double getUpvoteRatio() {
        return data("upvote_ratio", Double.class);
    }

    public String getAuthor() {
        return data("author");
    }

    public Flair getAuthorFlair() {
        return flair("author_flair");
    }

    public String getSubredditName() {
        return data("subreddit");
    }

    public String getSubredditId() {
        return data("subreddit_id");
    }

    public Boolean isSelfPost() {
        return flag("is_self");
    }

    public Boolean isNsfw() {
        return flag("over_18");
    }

    public Boolean isStickied() {
        return flag("stickied");
    }

    public Boolean isHidden() {
        return flag("hidden");
    }

    public Boolean isLocked() {
        return flag("locked");
    }

    public Boolean isQuarantined() {
        return flag("quarantine");
    }

    public Boolean isSaved() {
        return flag("saved");
    }

    public Boolean isClicked() {
        return flag("clicked");
    }

    public int getCommentCount() {
        return number("num_comments");
    }

    /** Null when the post suggests no sort */
    public CommentSort getSuggestedSort() {
        String sort = data("suggested_sort");
        return sort == null || sort.isEmpty() ? null : CommentSort.valueOf(sort.toUpperCase(Locale.ROOT));
    }
}
