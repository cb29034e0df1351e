// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): what a signed-in user does: vote, save, hide, reply, submit, edit, subscribe.
package net.dean.jraw.managers;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.dean.jraw.LocalSite;
import net.dean.jraw.RedditClient;
import net.dean.jraw.models.Submission;

/** Each call needs a user's token (ApiException USER_REQUIRED otherwise) */
public class AccountManager {
    private final RedditClient reddit;

    public AccountManager(RedditClient reddit) {
        this.reddit = reddit;
    }

    /** direction: 1 up, -1 down, 0 none */
    public void vote(String fullName, int direction) {
        LocalSite.get().vote(viewer(), fullName, direction);
    }

    public void save(String fullName) {
        LocalSite.get().save(viewer(), fullName, true);
    }

    public void unsave(String fullName) {
        LocalSite.get().save(viewer(), fullName, false);
    }

    public void hide(boolean hide, String fullName, String... otherFullNames) {
        List<String> names = new ArrayList<>();
        names.add(fullName);
        if (otherFullNames != null) names.addAll(Arrays.asList(otherFullNames));
        LocalSite.get().hide(viewer(), names, hide);
    }

    /** Replies to a post, comment or private message; returns the new thing's id */
    public String reply(String parentFullName, String text) {
        return LocalSite.get().reply(viewer(), parentFullName, text).get("id").asText();
    }

    /** Changes the text of the user's own post or comment */
    public void updateContribution(String fullName, String text) {
        LocalSite.get().edit(viewer(), fullName, text);
    }

    public Submission submit(SubmissionBuilder builder) {
        return new Submission(LocalSite.get().submit(viewer(), builder.subreddit, builder.title, builder.url == null ? null : builder.url.toExternalForm(), builder.selfText));
    }

    public void sendRepliesToInbox(String fullName, boolean send) {
        LocalSite.get().sendRepliesToInbox(viewer(), fullName, send);
    }

    public void subscribe(String subreddit) {
        LocalSite.get().subscribe(viewer(), subreddit, true);
    }

    public void unsubscribe(String subreddit) {
        LocalSite.get().subscribe(viewer(), subreddit, false);
    }

    private String viewer() {
        return LocalSite.get().viewer(reddit);
    }

    /** A link post (url) or a text post (self text) */
    public static class SubmissionBuilder {
        private final URL url;
        private final String selfText;
        private final String subreddit;
        private final String title;

        public SubmissionBuilder(URL url, String subreddit, String title) {
            this.url = url;
            this.selfText = null;
            this.subreddit = subreddit;
            this.title = title;
        }

        public SubmissionBuilder(String selfText, String subreddit, String title) {
            this.url = null;
            this.selfText = selfText;
            this.subreddit = subreddit;
            this.title = title;
        }
    }
}
