/*
 * Supplies StreamableApi instances to Dagger from a Context provider and an OkHttpClient provider.
 * get() delegates to the static provideInstance, which resolves both providers and calls
 * ApiModule.provideStreamableApi. The result is null-checked, and a new instance is returned each
 * time.
 */
package com.ixlenia.ready.dependencyinjection.api;

import android.content.Context;

import com.ixlenia.ready.api.streamable.StreamableApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvidesStreamableApiFactory implements Factory<StreamableApi> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  /**
   * Queried once per get(); whether the same OkHttpClient comes back depends on the provider's
   * scope.
   */
  private final Provider<OkHttpClient> clientProvider;

  public ApiModule_ProvidesStreamableApiFactory(
      ApiModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public StreamableApi get() {
    return provideInstance(module, contextProvider, clientProvider);
  }

  public static StreamableApi provideStreamableApi(ApiModule instance, Context context,
      OkHttpClient client) {
    // A null return from the module is turned into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideStreamableApi(context, client), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StreamableApi provideInstance(ApiModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> clientProvider) {
    // The context is resolved before the client, following left-to-right argument evaluation.
    return provideStreamableApi(module, contextProvider.get(), clientProvider.get());
  }

  /**
   * Static alternative to the constructor that wraps the same module and provider references.
   */
  public static ApiModule_ProvidesStreamableApiFactory create(ApiModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> clientProvider) {
    return new ApiModule_ProvidesStreamableApiFactory(module, contextProvider, clientProvider);
  }
}
