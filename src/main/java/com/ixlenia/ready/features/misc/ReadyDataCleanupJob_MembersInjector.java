/*
 * Sets ReadyDataCleanupJob's package-private database field from a Provider, fetching one instance
 * per injectMembers call; the static injectDatabase assigns a given helper without a provider.
 */
package com.ixlenia.ready.features.misc;

import com.ixlenia.ready.database.ReadySQLiteOpenHelper;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ReadyDataCleanupJob_MembersInjector implements MembersInjector<ReadyDataCleanupJob> {

    private final Provider<ReadySQLiteOpenHelper> databaseProvider;

    public ReadyDataCleanupJob_MembersInjector(Provider<ReadySQLiteOpenHelper> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public void injectMembers(ReadyDataCleanupJob instance) {
        // get is called on each injection, so whether the helper is shared depends on the
        // provider's binding.
        injectDatabase(instance, databaseProvider.get());
    }

    public static void injectDatabase(ReadyDataCleanupJob instance, ReadySQLiteOpenHelper database) {
        instance.database = database;
    }


}
