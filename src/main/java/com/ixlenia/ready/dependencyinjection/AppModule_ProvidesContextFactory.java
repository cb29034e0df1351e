/*
 * Factory that yields the application Context from AppModule. Each get goes through
 * provideFromModule, then provideContext, then providePreChecked. No value is cached, so every get
 * calls providesContext again.
 */
package com.ixlenia.ready.dependencyinjection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesContextFactory implements Factory<Context> {
    private final AppModule module;

    public AppModule_ProvidesContextFactory(AppModule module) {
        this.module = module;
    }

    public Context provideFromModule() {
        return provideContext(this.module);
    }

    public static Context provideContext(AppModule instance) {
        return providePreChecked(instance);
    }

    public static AppModule_ProvidesContextFactory create(AppModule module) {
        return new AppModule_ProvidesContextFactory(module);
    }

    public static Context providePreChecked(AppModule instance) {
        // A null from providesContext makes checkNotNull throw with this message instead of
        // passing null on to the dependent object.
        return Preconditions.checkNotNull(instance.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Context get() {
        return provideFromModule();
    }
}
