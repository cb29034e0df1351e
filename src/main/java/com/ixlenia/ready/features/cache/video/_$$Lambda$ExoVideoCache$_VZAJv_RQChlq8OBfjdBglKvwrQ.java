/*
 * Function that maps each String in a stream to the result of ExoVideoCache.preloadOnIo, with a
 * Context and OkHttpClient fixed at construction supplying the other arguments.
 */
package com.ixlenia.ready.features.cache.video;

import android.content.Context;

import io.reactivex.functions.Function;

import okhttp3.OkHttpClient;

public final class _$$Lambda$ExoVideoCache$_VZAJv_RQChlq8OBfjdBglKvwrQ implements Function {
    private final Context f$0;
    private final OkHttpClient f$1;

    public _$$Lambda$ExoVideoCache$_VZAJv_RQChlq8OBfjdBglKvwrQ(Context context, OkHttpClient okHttpClient) {
        this.f$0 = context;
        this.f$1 = okHttpClient;
    }

    @Override
    public final Object apply(Object obj) {
        // The incoming element is cast to String and passed after the captured Context and client.
        return ExoVideoCache.preloadOnIo(this.f$0, this.f$1, (String) obj);
    }
}
