/*
 * Text-post counterpart of SubmitLinkCallable: the subreddit, title and body text are forwarded to
 * doSubmitText in that order. All three are Strings, so swapped arguments still compile, and
 * nothing is checked here.
 */
package com.ixlenia.ready.data;

import java.util.concurrent.Callable;

public final class SubmitTextCallable implements Callable {
    private final JrawReadyRedditApi api;
    private final String subreddit;
    private final String title;
    private final String text;

    public SubmitTextCallable(JrawReadyRedditApi api, String subreddit, String title, String text) {
        this.api = api;
        this.subreddit = subreddit;
        this.title = title;
        this.text = text;
    }

    @Override
    public Object call() throws Exception {
        return JrawReadyRedditApi.doSubmitText(api, subreddit, title, text);
    }
}
