// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): sends private messages and marks inbox items read.
package net.dean.jraw.managers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.dean.jraw.LocalSite;
import net.dean.jraw.RedditClient;

public class InboxManager {
    private final RedditClient reddit;

    public InboxManager(RedditClient reddit) {
        this.reddit = reddit;
    }

    /** The message lands unread in the recipient's inbox; an unknown recipient gives ApiException USER_DOESNT_EXIST */
    public void compose(String to, String subject, String body) {
        LocalSite.get().compose(LocalSite.get().viewer(reddit), to, subject, body);
    }

    public void setRead(boolean read, String fullName, String... otherFullNames) {
        List<String> names = new ArrayList<>();
        names.add(fullName);
        if (otherFullNames != null) names.addAll(Arrays.asList(otherFullNames));
        LocalSite.get().markRead(LocalSite.get().viewer(reddit), names, read);
    }
}
