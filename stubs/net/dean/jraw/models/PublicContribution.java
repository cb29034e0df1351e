// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): a post or comment, with score, votes and reports.
package net.dean.jraw.models;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class PublicContribution extends Contribution {
    public PublicContribution(JsonNode dataNode) {
        super(dataNode);
    }

    /** "user_reports": [[reason, count], ...] */
    public Map<String, Integer> getUserReports() {
        Map<String, Integer> reports = new LinkedHashMap<>();
        JsonNode node = getDataNode().get("user_reports");
        if (node != null) {
            for (JsonNode report : node) reports.put(report.get(0).asText(), report.get(1).asInt());
        }
        return reports;
    }

    /** "mod_reports": [[reason, moderator], ...] */
    public Map<String, String> getModeratorReports() {
        Map<String, String> reports = new LinkedHashMap<>();
        JsonNode node = getDataNode().get("mod_reports");
        if (node != null) {
            for (JsonNode report : node) reports.put(report.get(0).asText(), report.get(1).asText());
        }
        return reports;
    }

    /** The signed-in user's vote ("likes": true, false or null) */
    public VoteDirection getVote() {
        Boolean likes = data("likes", Boolean.class);
        return likes == null ? VoteDirection.NO_VOTE : likes ? VoteDirection.UPVOTE : VoteDirection.DOWNVOTE;
    }

    public int getScore() {
        return number("score");
    }

    public int getTimesGilded() {
        return number("gilded");
    }

    public String getRemovalReason() {
        return data("removal_reason");
    }

    public DistinguishedStatus getDistinguishedStatus() {
        return DistinguishedStatus.byJsonValue(data("distinguished"));
    }

    public boolean isArchived() {
        return flag("archived");
    }
}
