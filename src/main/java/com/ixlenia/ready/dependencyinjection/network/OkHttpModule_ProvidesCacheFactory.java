/*
 * Adapts OkHttpModule.createCache to Dagger's Provider interface: get resolves the File from its
 * provider, passes it to the module, and rejects a null result.
 */
package com.ixlenia.ready.dependencyinjection.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

import okhttp3.Cache;

public final class OkHttpModule_ProvidesCacheFactory implements Factory<Cache> {
  private final OkHttpModule module;

  /**
   * Called again on every get, so each Cache is built over whatever File the graph supplies at
   * that moment.
   */
  private final Provider<File> fileProvider;

  public OkHttpModule_ProvidesCacheFactory(
      OkHttpModule module, Provider<File> fileProvider) {
    this.module = module;
    this.fileProvider = fileProvider;
  }

  @Override
  public Cache get() {
    return provideInstance(module, fileProvider);
  }

  public static Cache provideInstance(
      OkHttpModule module, Provider<File> fileProvider) {
    return proxyProvidesCache(module, fileProvider.get());
  }

  public static OkHttpModule_ProvidesCacheFactory create(
      OkHttpModule module, Provider<File> fileProvider) {
    return new OkHttpModule_ProvidesCacheFactory(module, fileProvider);
  }

  public static Cache proxyProvidesCache(OkHttpModule instance, File file) {
    // checkNotNull throws a NullPointerException with this message if createCache ever returns
    // null.
    return Preconditions.checkNotNull(instance.createCache(file), "Cannot return null from a non-@Nullable @Provides method");
  }
}
