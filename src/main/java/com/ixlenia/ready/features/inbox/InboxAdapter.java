/*
 * List adapter for inbox items. It registers two delegates with the inherited delegate manager,
 * one for messages and one for isolated comments, and hands each this adapter so it can look up
 * items by position.
 */
package com.ixlenia.ready.features.inbox;

import android.content.Context;

import com.ixlenia.ready.features.ReadyDataObjectAdapter;
import com.ixlenia.ready.features.isolatedcomments.IsolatedCommentAdapterDelegate;

public class InboxAdapter extends ReadyDataObjectAdapter {

    private MessageAdapterDelegate messageDelegate = new MessageAdapterDelegate(this);
    private final IsolatedCommentAdapterDelegate commentDelegate;

    // Constructors

    public InboxAdapter(Context context) {
        super(context);

        getAdapterDelegatesManager()
                .addDelegate(messageDelegate);
        commentDelegate = new IsolatedCommentAdapterDelegate(this);
        getAdapterDelegatesManager().addDelegate(commentDelegate);
    }
}
