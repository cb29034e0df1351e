/*
 * Defers a cache write until subscription. The string, Context and OkHttpClient are captured at
 * construction, and each time the Observable is subscribed they are passed with that subscriber's
 * emitter to ExoVideoCache.writeToCache.
 */
package com.ixlenia.ready.features.cache.video;

import android.content.Context;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import okhttp3.OkHttpClient;

public final class _$$Lambda$ExoVideoCache$20lg36UBIBMVbZr2pICyOUbnySg implements ObservableOnSubscribe {
    /**
     * Captured arguments, kept in the order writeToCache takes them and unchanged for this
     * object's lifetime.
     */
    private final String f$0;
    private final Context f$1;
    private final OkHttpClient f$2;

    public _$$Lambda$ExoVideoCache$20lg36UBIBMVbZr2pICyOUbnySg(String str, Context context, OkHttpClient okHttpClient) {
        this.f$0 = str;
        this.f$1 = context;
        this.f$2 = okHttpClient;
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) {
        // Runs once per subscription, so every subscriber starts its own writeToCache call with
        // its own emitter.
        ExoVideoCache.writeToCache(this.f$0, this.f$1, this.f$2, observableEmitter);
    }
}
