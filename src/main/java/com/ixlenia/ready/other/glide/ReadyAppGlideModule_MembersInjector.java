/*
 * Dagger members injector that fills ReadyAppGlideModule's package-private okHttpClient field,
 * asking the provider for a client on each injectMembers call.
 */
package com.ixlenia.ready.other.glide;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ReadyAppGlideModule_MembersInjector
    implements MembersInjector<ReadyAppGlideModule> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public ReadyAppGlideModule_MembersInjector(
      Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public void injectMembers(ReadyAppGlideModule instance) {
    injectOkHttpClient(instance, okHttpClientProvider.get());
  }

  public static void injectOkHttpClient(
      ReadyAppGlideModule instance, OkHttpClient okHttpClient) {
    // A direct field write, possible because both classes share a package.
    instance.okHttpClient = okHttpClient;
  }
}
