// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): a comment (kind t1).
package net.dean.jraw.models;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Date;

public class Comment extends PublicContribution {
    public Comment(JsonNode dataNode) {
        super(dataNode);
    }

    public String getAuthor() {
        return data("author");
    }

    public Flair getAuthorFlair() {
        return flair("author_flair");
    }

    public String getBody() {
        return data("body");
    }

    /** Null when never edited */
    public Date getEditDate() {
        return date("edited");
    }

    public String getSubmissionAuthor() {
        return data("link_author");
    }

    /** The post's fullname (t3_...) */
    public String getSubmissionId() {
        return data("link_id");
    }

    public String getSubmissionTitle() {
        return data("link_title");
    }

    public String getUrl() {
        return data("link_url");
    }

    public String getParentId() {
        return data("parent_id");
    }

    public String getSubredditName() {
        return data("subreddit");
    }

    public String getSubredditId() {
        return data("subreddit_id");
    }

    public Integer getReportCount() {
        return data("num_reports", Integer.class);
    }

    public String getApprovedBy() {
        return data("approved_by");
    }

    public String getBannedBy() {
        return data("banned_by");
    }

    /**
     * A missing key reads false here rather than null as in JRAW.
     */
    public Boolean isSaved() {
        return flag("saved");
    }

    public Boolean isScoreHidden() {
        return flag("score_hidden");
    }

    public Boolean isControversial() {
        return number("controversiality") > 0;
    }
}
