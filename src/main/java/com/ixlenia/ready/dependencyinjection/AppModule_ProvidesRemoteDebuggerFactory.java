/*
 * Factory for RemoteDebugger. Each get resolves a Context and a ReadySQLiteOpenHelper from their
 * providers, passes both to AppModule.providesRemoteDebugger, and rejects a null result. Because
 * the module constructs a new RemoteDebugger and this factory keeps nothing, every get yields a
 * distinct instance unless a caller caches it.
 */
package com.ixlenia.ready.dependencyinjection;

import android.content.Context;

import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.debug.remotedebug.RemoteDebugger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesRemoteDebuggerFactory implements Factory<RemoteDebugger> {
    private final AppModule module;
    private final Provider<Context> contextProvider;
    private final Provider<ReadySQLiteOpenHelper> readySQLiteOpenHelperProvider;

    public AppModule_ProvidesRemoteDebuggerFactory(AppModule module, Provider<Context> contextProvider, Provider<ReadySQLiteOpenHelper> readySQLiteOpenHelperProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.readySQLiteOpenHelperProvider = readySQLiteOpenHelperProvider;
    }

    public RemoteDebugger provideFromModule() {
        // Hands the raw providers to the Provider-taking overload, which resolves them and then
        // calls the value-taking overload.
        return provideRemoteDebugger(this.module, contextProvider, readySQLiteOpenHelperProvider);
    }

    public static RemoteDebugger provideRemoteDebugger(AppModule instance, Context context, ReadySQLiteOpenHelper databaseHelper) {
        // providesRemoteDebugger always returns a new object, so the null check guards only
        // against a changed module.
        return Preconditions.checkNotNull(instance.providesRemoteDebugger(context, databaseHelper), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RemoteDebugger provideRemoteDebugger(AppModule instance, Provider<Context> contextProvider, Provider<ReadySQLiteOpenHelper> readySQLiteOpenHelperProvider) {
        // Java evaluates arguments left to right, so the Context provider is resolved before the
        // database helper provider on each call.
        return provideRemoteDebugger(instance, contextProvider.get(), readySQLiteOpenHelperProvider.get());
    }

    /**
     * A static entry point that builds the factory without performing any lookup. Nothing is
     * resolved until get is called.
     */
    public static AppModule_ProvidesRemoteDebuggerFactory create(AppModule module, Provider<Context> contextProvider, Provider<ReadySQLiteOpenHelper> readySQLiteOpenHelperProvider) {
        return new AppModule_ProvidesRemoteDebuggerFactory(module, contextProvider, readySQLiteOpenHelperProvider);
    }

    @Override
    public RemoteDebugger get() {
        return provideFromModule();
    }
}
