/*
 * Keeps the fragment given at construction and passes it as the first argument of a static
 * handler, so the listener holds no other state.
 */
package com.ixlenia.ready.features.inbox.sendmessage;

import android.view.View;

/**
 * Forwards each click, with the clicked view, to SendMessageFragment.onSendClicked.
 */
public final class ScrollToTopClickListener implements View.OnClickListener {
    private final SendMessageFragment fragment;

    public ScrollToTopClickListener(SendMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        SendMessageFragment.onSendClicked(this.fragment, it);
    }
}
