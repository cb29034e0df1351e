/*
 * Captures a subreddit, a title and a java.net.URL for doSubmitLink. Because it takes a URL rather
 * than a String, a malformed address is rejected when the caller builds the URL, before this
 * object exists.
 */
package com.ixlenia.ready.data;

import java.net.URL;
import java.util.concurrent.Callable;

public final class SubmitLinkCallable implements Callable {
    private final JrawReadyRedditApi api;
    private final String subreddit;
    private final String title;
    private final URL url;

    public SubmitLinkCallable(JrawReadyRedditApi api, String subreddit, String title, URL url) {
        this.api = api;
        this.subreddit = subreddit;
        this.title = title;
        this.url = url;
    }

    @Override
    public Object call() throws Exception {
        return JrawReadyRedditApi.doSubmitLink(api, subreddit, title, url);
    }
}
