/*
 * Fills the two injected fields of ExecutePendingActionsJob from Dagger providers: injectMembers
 * takes one value from each provider and hands it to the matching static setter.
 */
package com.ixlenia.ready.features.actions;

import com.ixlenia.ready.data.repository.actions.ActionRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExecutePendingActionsJob_MembersInjector implements MembersInjector<ExecutePendingActionsJob> {
    private final Provider<ActionRepository> actionRepositoryProvider;
    private final Provider<ReadySQLiteOpenHelper> databaseHelperProvider;

    public ExecutePendingActionsJob_MembersInjector(Provider<ActionRepository> actionRepositoryProvider,
                                                    Provider<ReadySQLiteOpenHelper> databaseHelperProvider) {
        this.actionRepositoryProvider = actionRepositoryProvider;
        this.databaseHelperProvider = databaseHelperProvider;
    }

    /**
     * Calls get on each provider per injection, so whether jobs share one repository or helper
     * depends on the providers' scope.
     */
    @Override
    public void injectMembers(ExecutePendingActionsJob instance) {
        injectActionRepository(instance, actionRepositoryProvider.get());
        injectDatabaseHelper(instance, databaseHelperProvider.get());
    }

    /**
     * Direct field assignment works because the setters sit in the job's package and the fields
     * are package-private.
     */
    public static void injectActionRepository(ExecutePendingActionsJob instance, ActionRepository actionRepository) {
        instance.actionRepository = actionRepository;
    }

    public static void injectDatabaseHelper(ExecutePendingActionsJob instance, ReadySQLiteOpenHelper databaseHelper) {
        instance.databaseHelper = databaseHelper;
    }
}
