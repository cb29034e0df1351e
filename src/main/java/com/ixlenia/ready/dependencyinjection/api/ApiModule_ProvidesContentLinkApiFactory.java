/*
 * Supplies ContentLinkApi instances to Dagger by resolving each dependency from its Provider and
 * passing the results to ApiModule.provideContentLinkApi. get() delegates to the static
 * provideInstance, which resolves the providers and calls the static provideContentLinkApi; that
 * method rejects a null result. Nothing is cached, so every get() builds a new ContentLinkApi and
 * queries each provider once.
 */
package com.ixlenia.ready.dependencyinjection.api;

import android.content.Context;

import com.ixlenia.ready.api.gfycat.GfycatApi;
import com.ixlenia.ready.api.streamable.StreamableApi;
import com.ixlenia.ready.data.repository.contentlink.ContentLinkRepository;
import com.ixlenia.ready.features.contentviewers.ContentLinkApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvidesContentLinkApiFactory implements Factory<ContentLinkApi> {
  /**
   * The module instance whose provideContentLinkApi does the actual construction.
   */
  private final ApiModule module;

  /**
   * The providers are stored unresolved and queried only inside provideInstance, so building this
   * factory creates none of its dependencies.
   */
  private final Provider<Context> contextProvider;

  private final Provider<GfycatApi> gfycatApiProvider;

  private final Provider<StreamableApi> streamableApiProvider;

  private final Provider<ContentLinkRepository> contentLinkRepositoryProvider;

  public ApiModule_ProvidesContentLinkApiFactory(
      ApiModule module,
      Provider<Context> contextProvider,
      Provider<GfycatApi> gfycatApiProvider,
      Provider<StreamableApi> streamableApiProvider,
      Provider<ContentLinkRepository> contentLinkRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gfycatApiProvider = gfycatApiProvider;
    this.streamableApiProvider = streamableApiProvider;
    this.contentLinkRepositoryProvider = contentLinkRepositoryProvider;
  }

  @Override
  public ContentLinkApi get() {
    return provideInstance(module, contextProvider, gfycatApiProvider, streamableApiProvider, contentLinkRepositoryProvider);
  }

  /**
   * Static entry point that lets callers holding already-resolved dependencies skip the providers
   * and still get the null check.
   */
  public static ContentLinkApi provideContentLinkApi(
      ApiModule instance,
      Context context,
      GfycatApi gfycatApi,
      StreamableApi streamableApi,
      ContentLinkRepository contentLinkRepository) {
    // Dagger's checkNotNull throws a NullPointerException with this message if the module returns
    // null, rather than letting null reach an injection site.
    return Preconditions.checkNotNull(instance.provideContentLinkApi(context, gfycatApi, streamableApi, contentLinkRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ContentLinkApi provideInstance(
      ApiModule module,
      Provider<Context> contextProvider,
      Provider<GfycatApi> gfycatApiProvider,
      Provider<StreamableApi> streamableApiProvider,
      Provider<ContentLinkRepository> contentLinkRepositoryProvider) {
    // Java evaluates arguments left to right, so the context provider is queried first and the
    // repository provider last; if an earlier provider throws, the later ones are never called.
    return provideContentLinkApi(module, contextProvider.get(), gfycatApiProvider.get(), streamableApiProvider.get(), contentLinkRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor; it returns a new factory that holds the same
   * references.
   */
  public static ApiModule_ProvidesContentLinkApiFactory create(
      ApiModule module,
      Provider<Context> contextProvider,
      Provider<GfycatApi> gfycatApiProvider,
      Provider<StreamableApi> streamableApiProvider,
      Provider<ContentLinkRepository> contentLinkRepositoryProvider) {
    return new ApiModule_ProvidesContentLinkApiFactory(module, contextProvider, gfycatApiProvider, streamableApiProvider, contentLinkRepositoryProvider);
  }
}
