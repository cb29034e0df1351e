/*
 * Exposes OkHttpModule.createHttpHelper as a Dagger Factory with no dependencies; each get calls
 * the module and checks that the result is non-null.
 */
package com.ixlenia.ready.dependencyinjection.network;

import com.ixlenia.ready.features.HttpHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OkHttpModule_ProvidesHttpHelperFactory implements Factory<HttpHelper> {
  private final OkHttpModule module;

  public OkHttpModule_ProvidesHttpHelperFactory(OkHttpModule module) {
    this.module = module;
  }

  @Override
  public HttpHelper get() {
    // No providers are involved, so every call yields the new HttpHelper that createHttpHelper
    // constructs.
    return provideInstance(module);
  }

  public static HttpHelper provideInstance(OkHttpModule module) {
    return proxyProvidesHttpHelper(module);
  }

  public static OkHttpModule_ProvidesHttpHelperFactory create(OkHttpModule module) {
    return new OkHttpModule_ProvidesHttpHelperFactory(module);
  }

  public static HttpHelper proxyProvidesHttpHelper(OkHttpModule instance) {
    // Throws a NullPointerException with this message on a null result.
    return Preconditions.checkNotNull(instance.createHttpHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
