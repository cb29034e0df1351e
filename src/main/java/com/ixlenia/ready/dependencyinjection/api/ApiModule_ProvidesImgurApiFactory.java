/*
 * Supplies ImgurApi instances to Dagger from a Context provider and an OkHttpClient provider.
 * get() delegates to provideInstance, which resolves both providers and calls
 * ApiModule.provideImgurApi. The result is null-checked, and nothing is cached.
 */
package com.ixlenia.ready.dependencyinjection.api;

import android.content.Context;

import com.ixlenia.ready.api.imgur.ImgurApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvidesImgurApiFactory implements Factory<ImgurApi> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  /**
   * Resolved anew on each get(), so any sharing of the client comes from the provider's own
   * scoping.
   */
  private final Provider<OkHttpClient> clientProvider;

  public ApiModule_ProvidesImgurApiFactory(
      ApiModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public ImgurApi get() {
    return provideInstance(module, contextProvider, clientProvider);
  }

  public static ImgurApi provideImgurApi(ApiModule instance, Context context, OkHttpClient client) {
    // A null return from the module raises a NullPointerException carrying this message instead of
    // returning null.
    return Preconditions.checkNotNull(instance.provideImgurApi(context, client), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ImgurApi provideInstance(ApiModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> clientProvider) {
    // Both providers are resolved here, context first, so any failure inside them surfaces from
    // this call.
    return provideImgurApi(module, contextProvider.get(), clientProvider.get());
  }

  public static ApiModule_ProvidesImgurApiFactory create(ApiModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> clientProvider) {
    return new ApiModule_ProvidesImgurApiFactory(module, contextProvider, clientProvider);
  }
}
