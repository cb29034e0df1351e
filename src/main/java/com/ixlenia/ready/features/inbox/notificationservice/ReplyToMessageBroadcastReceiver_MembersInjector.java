/*
 * Dagger members injector that fills ReplyToMessageBroadcastReceiver's two @Inject fields from
 * providers; Dagger's generated component uses it when the receiver calls inject at the top of
 * onReceive.
 */
package com.ixlenia.ready.features.inbox.notificationservice;

import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReplyToMessageBroadcastReceiver_MembersInjector
        implements MembersInjector<ReplyToMessageBroadcastReceiver> {
    /**
     * Providers are held rather than values, so each injectMembers call asks them again; whether
     * that yields a shared instance depends on the component's binding.
     */
    private final Provider<RedditPaginatorDataRepository> paginatorDataRepositoryProvider;
    private final Provider<ReadySQLiteOpenHelper> databaseHelperProvider;

    public ReplyToMessageBroadcastReceiver_MembersInjector(
            Provider<RedditPaginatorDataRepository> paginatorDataRepositoryProvider,
            Provider<ReadySQLiteOpenHelper> databaseHelperProvider) {
        this.paginatorDataRepositoryProvider = paginatorDataRepositoryProvider;
        this.databaseHelperProvider = databaseHelperProvider;
    }

    /**
     * Static factory taking the same providers as the constructor.
     */
    public static MembersInjector<ReplyToMessageBroadcastReceiver> create(
            Provider<RedditPaginatorDataRepository> paginatorDataRepositoryProvider,
            Provider<ReadySQLiteOpenHelper> databaseHelperProvider) {
        return new ReplyToMessageBroadcastReceiver_MembersInjector(paginatorDataRepositoryProvider, databaseHelperProvider);
    }

    @Override
    public void injectMembers(ReplyToMessageBroadcastReceiver instance) {
        // Sets the repository before the database helper; neither assignment depends on the other.
        injectPaginatorDataRepository(instance, paginatorDataRepositoryProvider.get());
        injectDatabaseHelper(instance, databaseHelperProvider.get());
    }

    /**
     * Static setters write the receiver's package-visible fields directly, which is why those
     * fields cannot be private.
     */
    public static void injectPaginatorDataRepository(ReplyToMessageBroadcastReceiver instance, RedditPaginatorDataRepository paginatorDataRepository) {
        instance.paginatorDataRepository = paginatorDataRepository;
    }

    public static void injectDatabaseHelper(ReplyToMessageBroadcastReceiver instance, ReadySQLiteOpenHelper databaseHelper) {
        instance.databaseHelper = databaseHelper;
    }
}
