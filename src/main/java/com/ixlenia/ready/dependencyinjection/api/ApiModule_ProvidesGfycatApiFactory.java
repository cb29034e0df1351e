/*
 * Supplies GfycatApi instances to Dagger from a Context provider and an OkHttpClient provider.
 * get() goes through provideInstance, which resolves both providers and calls
 * ApiModule.provideGfycatApi. The result is null-checked, and a new client is made on each call.
 */
package com.ixlenia.ready.dependencyinjection.api;

import android.content.Context;

import com.ixlenia.ready.api.gfycat.GfycatApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvidesGfycatApiFactory implements Factory<GfycatApi> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  /**
   * Every call to get() asks this provider again, so whether the client is shared depends on how
   * the provider is bound.
   */
  private final Provider<OkHttpClient> clientProvider;

  public ApiModule_ProvidesGfycatApiFactory(
      ApiModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public GfycatApi get() {
    return provideInstance(module, contextProvider, clientProvider);
  }

  public static GfycatApi provideGfycatApi(ApiModule instance, Context context,
      OkHttpClient client) {
    // A null return from the module turns into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideGfycatApi(context, client), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GfycatApi provideInstance(ApiModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> clientProvider) {
    // The context is resolved before the client, following Java's left-to-right argument
    // evaluation.
    return provideGfycatApi(module, contextProvider.get(), clientProvider.get());
  }

  public static ApiModule_ProvidesGfycatApiFactory create(ApiModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> clientProvider) {
    return new ApiModule_ProvidesGfycatApiFactory(module, contextProvider, clientProvider);
  }
}
