// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): a subreddit's about data (kind t5).
package net.dean.jraw.models;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Locale;

public class Subreddit extends Thing {
    public enum Type { PUBLIC, PRIVATE, RESTRICTED, GOLD_RESTRICTED, GOLD_ONLY, ARCHIVED, EMPLOYEES_ONLY, USER }

    public enum SubmissionType { ANY, LINK, SELF, NONE }

    public Subreddit(JsonNode dataNode) {
        super(dataNode);
    }

    public Integer getAccountsActive() {
        return data("accounts_active", Integer.class);
    }

    public Long getSubscriberCount() {
        return data("subscribers", Long.class);
    }

    /** Minutes during which new comments' scores are hidden */
    public Integer getCommentScoreHideDuration() {
        return data("comment_score_hide_mins", Integer.class);
    }

    public String getTitle() {
        return data("title");
    }

    /** The sidebar, in markdown */
    public String getSidebar() {
        return data("description");
    }

    public String getDisplayName() {
        return data("display_name");
    }

    public String getPublicDescription() {
        return data("public_description");
    }

    public Type getSubredditType() {
        String type = data("subreddit_type");
        return type == null ? null : Type.valueOf(type.toUpperCase(Locale.ROOT));
    }

    public String getBannerImage() {
        return data("banner_img");
    }

    public String getHeaderImage() {
        return data("header_img");
    }

    public String getHeaderTitle() {
        return data("header_title");
    }

    /** "/r/name/" */
    public String getRelativeLocation() {
        return data("url");
    }

    public SubmissionType getAllowedSubmissionType() {
        String type = data("submission_type");
        return type == null ? SubmissionType.ANY : SubmissionType.valueOf(type.toUpperCase(Locale.ROOT));
    }

    public String getSubmitLinkLabel() {
        return data("submit_link_label");
    }

    public String getSubmitTextLabel() {
        return data("submit_text_label");
    }

    /**
     * In this stub a missing key reads false, so none of these Boolean flags is ever null, unlike
     * JRAW's nullable Boolean reads.
     */
    public Boolean isNsfw() {
        return flag("over18");
    }

    public Boolean isQuarantined() {
        return flag("quarantine");
    }

    public Boolean isTrafficPublic() {
        return flag("public_traffic");
    }

    public Boolean isUserSubscriber() {
        return flag("user_is_subscriber");
    }

    public Boolean isUserContributor() {
        return flag("user_is_contributor");
    }

    public Boolean isUserModerator() {
        return flag("user_is_moderator");
    }

    public Boolean isUserBanned() {
        return flag("user_is_banned");
    }
}
