// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): a multireddit (kind LabeledMulti): a named set of subreddits.
package net.dean.jraw.models;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

public class MultiReddit extends RedditObject {
    public enum Visibility { PUBLIC, HIDDEN, PRIVATE }

    public enum WeightingScheme { CLASSIC, FRESH }

    public MultiReddit(JsonNode dataNode) {
        super(dataNode);
    }

    public String getDisplayName() {
        return data("display_name");
    }

    /** "/user/owner/m/name/" */
    public String getPath() {
        return data("path");
    }

    /** "subreddits": [{"name": ..., "data": about data}, ...] */
    public List<MultiSubreddit> getSubreddits() {
        List<MultiSubreddit> subreddits = new ArrayList<>();
        JsonNode node = getDataNode().get("subreddits");
        if (node != null) {
            for (JsonNode subreddit : node) subreddits.add(new MultiSubreddit(subreddit.get("data")));
        }
        return subreddits;
    }
}
