/*
 * Dagger members injector for UndoScheduledRetryReplyAction: it sets the action repository and the
 * paginator data repository fields, both of which that receiver's onReceive uses immediately after
 * injection.
 */
package com.ixlenia.ready.features.inbox.notificationservice;

import com.ixlenia.ready.data.repository.actions.ActionRepository;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UndoScheduledRetryReplyAction_MembersInjector
        implements MembersInjector<UndoScheduledRetryReplyAction> {
    /**
     * Providers, not instances, are stored, so every injectMembers call fetches from them again;
     * sharing depends on how the component binds each type.
     */
    private final Provider<ActionRepository> actionRepositoryProvider;
    private final Provider<RedditPaginatorDataRepository> paginatorDataRepositoryProvider;

    public UndoScheduledRetryReplyAction_MembersInjector(
            Provider<ActionRepository> actionRepositoryProvider,
            Provider<RedditPaginatorDataRepository> paginatorDataRepositoryProvider) {
        this.actionRepositoryProvider = actionRepositoryProvider;
        this.paginatorDataRepositoryProvider = paginatorDataRepositoryProvider;
    }

    /**
     * Static factory taking the same providers as the constructor.
     */
    public static MembersInjector<UndoScheduledRetryReplyAction> create(
            Provider<ActionRepository> actionRepositoryProvider,
            Provider<RedditPaginatorDataRepository> paginatorDataRepositoryProvider) {
        return new UndoScheduledRetryReplyAction_MembersInjector(actionRepositoryProvider, paginatorDataRepositoryProvider);
    }

    @Override
    public void injectMembers(UndoScheduledRetryReplyAction instance) {
        injectActionRepository(instance, actionRepositoryProvider.get());
        injectPaginatorDataRepository(instance, paginatorDataRepositoryProvider.get());
    }

    /**
     * Static setters assign the receiver's package-visible fields directly; injectMembers calls
     * them in field order, action repository first.
     */
    public static void injectActionRepository(UndoScheduledRetryReplyAction instance, ActionRepository actionRepository) {
        instance.actionRepository = actionRepository;
    }

    public static void injectPaginatorDataRepository(UndoScheduledRetryReplyAction instance, RedditPaginatorDataRepository paginatorDataRepository) {
        instance.paginatorDataRepository = paginatorDataRepository;
    }
}
