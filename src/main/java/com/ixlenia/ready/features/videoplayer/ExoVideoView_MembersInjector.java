/*
 * Assigns the OkHttpClient dependency of ExoVideoView on behalf of the dependency graph. It takes
 * a client from the provider on each injection and writes it straight into the view's
 * package-private field.
 */
package com.ixlenia.ready.features.videoplayer;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ExoVideoView_MembersInjector implements MembersInjector<ExoVideoView> {
    private final Provider<OkHttpClient> okHttpClientProvider;

    public ExoVideoView_MembersInjector(final Provider<OkHttpClient> okHttpClientProvider) {
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public void injectMembers(final ExoVideoView instance) {
        // A client is fetched from the provider on each injection, so the provider's scoping
        // decides whether views share one client.
        injectOkHttpClient(instance, okHttpClientProvider.get());
    }

    public static void injectOkHttpClient(final ExoVideoView instance, final OkHttpClient okHttpClient) {
        // Writes the package-private field directly, which is why this class must live in the same
        // package.
        instance.okHttpClient = okHttpClient;
    }
}
