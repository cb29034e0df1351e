package com.ixlenia.ready.other.glide;

import dagger.MembersInjector;

import okhttp3.OkHttpClient;

public final class ReadyAppGlideModule_MembersInjector
    implements MembersInjector<ReadyAppGlideModule> {
  public static void injectOkHttpClient(
      ReadyAppGlideModule instance, OkHttpClient okHttpClient) {
    // Writes the field directly; a null client is stored as given and only fails when the module
    // reads it.
    instance.okHttpClient = okHttpClient;
  }
}
