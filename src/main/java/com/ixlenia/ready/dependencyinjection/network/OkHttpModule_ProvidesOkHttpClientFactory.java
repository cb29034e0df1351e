/*
 * Turns OkHttpModule.createOkHttpClient into a Dagger Factory: get resolves a Cache and an
 * HttpHelper from their providers, passes both to the module, and rejects a null client.
 */
package com.ixlenia.ready.dependencyinjection.network;

import com.ixlenia.ready.features.HttpHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class OkHttpModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final OkHttpModule module;

  private final Provider<Cache> cacheProvider;

  private final Provider<HttpHelper> httpHelperProvider;

  public OkHttpModule_ProvidesOkHttpClientFactory(
      OkHttpModule module, Provider<Cache> cacheProvider,
      Provider<HttpHelper> httpHelperProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.httpHelperProvider = httpHelperProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, cacheProvider, httpHelperProvider);
  }

  public static OkHttpClient provideInstance(
      OkHttpModule module, Provider<Cache> cacheProvider,
      Provider<HttpHelper> httpHelperProvider) {
    // Java evaluates arguments left to right, so the Cache provider runs before the HttpHelper
    // provider; if the first throws, the second is never called.
    return proxyProvidesOkHttpClient(module, cacheProvider.get(), httpHelperProvider.get());
  }

  public static OkHttpModule_ProvidesOkHttpClientFactory create(
      OkHttpModule module, Provider<Cache> cacheProvider,
      Provider<HttpHelper> httpHelperProvider) {
    return new OkHttpModule_ProvidesOkHttpClientFactory(module, cacheProvider, httpHelperProvider);
  }

  /**
   * The module builds a new client on every call, so each get returns a distinct OkHttpClient with
   * the cache and interceptor attached.
   */
  public static OkHttpClient proxyProvidesOkHttpClient(OkHttpModule instance, Cache cache,
      HttpHelper httpHelper) {
    return Preconditions.checkNotNull(instance.createOkHttpClient(cache, httpHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
