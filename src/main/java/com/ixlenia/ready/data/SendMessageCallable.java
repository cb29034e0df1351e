/*
 * Holds recipient, subject and text for doSendMessage and forwards them in that order. All three
 * are Strings, so a caller who swaps them at construction gets no compile error.
 */
package com.ixlenia.ready.data;

import java.util.concurrent.Callable;

public final class SendMessageCallable implements Callable {
    private final JrawReadyRedditApi api;
    private final String recipient;
    private final String subject;
    private final String text;

    public SendMessageCallable(JrawReadyRedditApi api, String recipient, String subject, String text) {
        this.api = api;
        this.recipient = recipient;
        this.subject = subject;
        this.text = text;
    }

    @Override
    public Object call() throws Exception {
        return JrawReadyRedditApi.doSendMessage(api, recipient, subject, text);
    }
}
