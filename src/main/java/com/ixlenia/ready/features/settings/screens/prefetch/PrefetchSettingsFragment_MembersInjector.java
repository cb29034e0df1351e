/*
 * Injects a PrefetchSettingsFragment's SubredditRepository and ReadySQLiteOpenHelper fields from
 * two Dagger providers. injectMembers takes one value from each provider per call and passes it to
 * the matching static setter. The static setters can also be called directly with values the
 * caller already holds.
 */
package com.ixlenia.ready.features.settings.screens.prefetch;

import com.ixlenia.ready.data.repository.subreddit.SubredditRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the fields directly, so they cannot be private and this class stays in the fragment's
 * package.
 */
public final class PrefetchSettingsFragment_MembersInjector implements MembersInjector<PrefetchSettingsFragment> {
    private final Provider<SubredditRepository> subredditRepositoryProvider;
    private final Provider<ReadySQLiteOpenHelper> databaseHelperProvider;

    public PrefetchSettingsFragment_MembersInjector(Provider<SubredditRepository> subredditRepositoryProvider, Provider<ReadySQLiteOpenHelper> databaseHelperProvider) {
        this.subredditRepositoryProvider = subredditRepositoryProvider;
        this.databaseHelperProvider = databaseHelperProvider;
    }

    @Override
    public void injectMembers(PrefetchSettingsFragment instance) {
        // get() runs on every injection, so whether fragments share one repository depends on how
        // the provider is bound.
        injectSubredditRepository(instance, this.subredditRepositoryProvider.get());
        injectDatabaseHelper(instance, this.databaseHelperProvider.get());
    }

    /**
     * Overwrites any value already in the field, without a null check.
     */
    public static void injectSubredditRepository(PrefetchSettingsFragment instance, SubredditRepository subredditRepository) {
        instance.subredditRepository = subredditRepository;
    }

    public static void injectDatabaseHelper(PrefetchSettingsFragment instance, ReadySQLiteOpenHelper databaseHelper) {
        instance.databaseHelper = databaseHelper;
    }
}
