// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): a user's account (kind t2).
package net.dean.jraw.models;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Date;

public class Account extends Thing {
    public Account(JsonNode dataNode) {
        super(dataNode);
    }

    public int getCommentKarma() {
        return number("comment_karma");
    }

    public int getLinkKarma() {
        return number("link_karma");
    }

    public Date getCreated() {
        return date("created_utc");
    }

    /**
     * A missing key reads false in this stub, so these flags are never null, unlike JRAW, which
     * reads them as nullable Booleans.
     */
    public Boolean isFriend() {
        return flag("is_friend");
    }

    public Boolean hasGold() {
        return flag("is_gold");
    }

    public Boolean isMod() {
        return flag("is_mod");
    }

    public Boolean isOver18() {
        return flag("over_18");
    }
}
