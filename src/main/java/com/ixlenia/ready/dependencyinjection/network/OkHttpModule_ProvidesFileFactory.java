/*
 * Wraps OkHttpModule.createHttpCacheDir as a Dagger Factory: get pulls the Context from its
 * provider, hands it to the module, and returns the cache directory File after a null check.
 */
package com.ixlenia.ready.dependencyinjection.network;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class OkHttpModule_ProvidesFileFactory implements Factory<File> {
  private final OkHttpModule module;

  private final Provider<Context> contextProvider;

  public OkHttpModule_ProvidesFileFactory(
      OkHttpModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public File get() {
    return provideInstance(module, contextProvider);
  }

  public static File provideInstance(
      OkHttpModule module, Provider<Context> contextProvider) {
    // The Context is looked up on each call, and the module makes a new File and runs mkdirs again
    // each time.
    return proxyProvidesFile(module, contextProvider.get());
  }

  public static OkHttpModule_ProvidesFileFactory create(
      OkHttpModule module, Provider<Context> contextProvider) {
    return new OkHttpModule_ProvidesFileFactory(module, contextProvider);
  }

  public static File proxyProvidesFile(OkHttpModule instance, Context context) {
    // A null return raises a NullPointerException here instead of passing null on to whatever
    // needs the File.
    return Preconditions.checkNotNull(instance.createHttpCacheDir(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
