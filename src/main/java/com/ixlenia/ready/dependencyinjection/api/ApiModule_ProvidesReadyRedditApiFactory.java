/*
 * Supplies ReadyRedditApi instances to Dagger using only a Context provider. get() goes through
 * provideInstance, which calls ApiModule.provideReadyRedditApi and null-checks the result. Each
 * call builds a fresh client, so the device id is looked up again every time.
 */
package com.ixlenia.ready.dependencyinjection.api;

import android.content.Context;

import com.ixlenia.ready.data.ReadyRedditApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvidesReadyRedditApiFactory implements Factory<ReadyRedditApi> {
  private final ApiModule module;

  /**
   * The only dependency; the module derives everything else it needs from this Context.
   */
  private final Provider<Context> contextProvider;

  public ApiModule_ProvidesReadyRedditApiFactory(
      ApiModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ReadyRedditApi get() {
    return provideInstance(module, contextProvider);
  }

  public static ReadyRedditApi provideReadyRedditApi(ApiModule instance, Context context) {
    // A null return from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideReadyRedditApi(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ReadyRedditApi provideInstance(ApiModule module,
      Provider<Context> contextProvider) {
    // The context is fetched on every call, never held by the factory.
    return provideReadyRedditApi(module, contextProvider.get());
  }

  public static ApiModule_ProvidesReadyRedditApiFactory create(ApiModule module,
      Provider<Context> contextProvider) {
    return new ApiModule_ProvidesReadyRedditApiFactory(module, contextProvider);
  }
}
