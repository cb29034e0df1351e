/*
 * Factory for ReadyThemeManager. On each get it resolves a Context from contextProvider, then
 * calls AppModule.providesReadyThemeManager and rejects a null result. No result is cached, so
 * every get re-runs providesReadyThemeManager, including its initialize step, with a freshly
 * resolved context.
 */
package com.ixlenia.ready.dependencyinjection;

import android.content.Context;

import com.ixlenia.ready.features.theme.ReadyThemeManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesReadyThemeManagerFactory implements Factory<ReadyThemeManager> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    public AppModule_ProvidesReadyThemeManagerFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public ReadyThemeManager provideFromModule() {
        // Passes the Provider itself. The overload taking a Provider resolves it and then
        // delegates to the overload taking a Context.
        return provideReadyThemeManager(this.module, contextProvider);
    }

    public static ReadyThemeManager provideReadyThemeManager(AppModule instance, Context context) {
        // The null check applies to whatever getInstance returns, so an uninitialized manager that
        // yields null fails here.
        return Preconditions.checkNotNull(instance.providesReadyThemeManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ReadyThemeManager provideReadyThemeManager(AppModule instance, Provider<Context> contextProvider) {
        // contextProvider.get() is resolved anew on each call, so a scoped or unscoped context
        // provider decides whether the same Context is reused.
        return provideReadyThemeManager(instance, contextProvider.get());
    }

    public static AppModule_ProvidesReadyThemeManagerFactory create(AppModule module, Provider<Context> contextProvider) {
        return new AppModule_ProvidesReadyThemeManagerFactory(module, contextProvider);
    }

    @Override
    public ReadyThemeManager get() {
        return provideFromModule();
    }
}
