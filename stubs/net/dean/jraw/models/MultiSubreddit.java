// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): a subreddit of a multireddit.
package net.dean.jraw.models;

import com.fasterxml.jackson.databind.JsonNode;

public class MultiSubreddit extends RedditObject {
    public MultiSubreddit(JsonNode dataNode) {
        super(dataNode);
    }

    public String getDisplayName() {
        return data("display_name");
    }

    /** "t5_..." */
    public String getFullName() {
        return data("name");
    }

    public String getIconImage() {
        return data("icon_img");
    }

    public String getKeyColor() {
        return data("key_color");
    }

    public String getHeaderImage() {
        return data("header_img");
    }

    /**
     * A missing key reads false in this stub, never null as in JRAW.
     */
    public Boolean isUserModerator() {
        return flag("user_is_moderator");
    }

    public Boolean isUserBanned() {
        return flag("user_is_banned");
    }

    public Boolean isUserContributor() {
        return flag("user_is_contributor");
    }
}
