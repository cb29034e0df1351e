package com.ixlenia.ready.features.videoplayer;

import dagger.MembersInjector;

import okhttp3.OkHttpClient;

public final class ExoVideoView_MembersInjector implements MembersInjector<ExoVideoView> {
    public static void injectOkHttpClient(final ExoVideoView instance, final OkHttpClient okHttpClient) {
        // This assigns the field directly, so okHttpClient must not be private.
        instance.okHttpClient = okHttpClient;
    }
}
