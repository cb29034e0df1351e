/*
 * Builds the list adapter for user contribution pages on top of ReadyDataObjectAdapter,
 * registering delegates for submissions, isolated comments and messages so one list can hold all
 * three item kinds, with hidden items shown too.
 */
package com.ixlenia.ready.features.user;

import android.content.Context;

import com.ixlenia.ready.features.ReadyDataObjectAdapter;
import com.ixlenia.ready.features.inbox.MessageAdapterDelegate;
import com.ixlenia.ready.features.isolatedcomments.IsolatedCommentAdapterDelegate;
import com.ixlenia.ready.features.submissions.generic.SubmissionsAdapterDelegate;

public class UserContributionsAdapter extends ReadyDataObjectAdapter
{
    private SubmissionsAdapterDelegate submissionsDelegate;
    private IsolatedCommentAdapterDelegate commentsDelegate;
    private MessageAdapterDelegate messageDelegate;

    public UserContributionsAdapter(Context context)
    {
        super(context);
        setShowHiddenItems(true); //Always show hidden items

        // Delegates are added in this order; each one gets a reference to this adapter, and the
        // submissions delegate also gets the context.
        submissionsDelegate = new SubmissionsAdapterDelegate(context, this);
        getAdapterDelegatesManager().addDelegate(submissionsDelegate);

        commentsDelegate = new IsolatedCommentAdapterDelegate(this);
        getAdapterDelegatesManager().addDelegate(commentsDelegate);

        messageDelegate = new MessageAdapterDelegate(this);
        getAdapterDelegatesManager().addDelegate(messageDelegate);
    }
}
