// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): deletes the signed-in user's posts and comments.
package net.dean.jraw.managers;

import net.dean.jraw.LocalSite;
import net.dean.jraw.RedditClient;

public class ModerationManager {
    private final RedditClient reddit;

    public ModerationManager(RedditClient reddit) {
        this.reddit = reddit;
    }

    /** The post or comment stays, as [deleted] */
    public void delete(String fullName) {
        LocalSite.get().delete(LocalSite.get().viewer(reddit), fullName);
    }
}
