// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): the signed-in user's multireddits.
package net.dean.jraw.managers;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

import net.dean.jraw.LocalSite;
import net.dean.jraw.RedditClient;
import net.dean.jraw.models.MultiReddit;

public class MultiRedditManager {
    private final RedditClient reddit;

    public MultiRedditManager(RedditClient reddit) {
        this.reddit = reddit;
    }

    public List<MultiReddit> mine() {
        List<MultiReddit> multis = new ArrayList<>();
        // Reads in-process LocalSite data; JRAW instead fetches these over HTTP.
        for (ObjectNode multi : LocalSite.get().multireddits(LocalSite.get().viewer(reddit))) multis.add(new MultiReddit(multi.get("data")));
        return multis;
    }
}
