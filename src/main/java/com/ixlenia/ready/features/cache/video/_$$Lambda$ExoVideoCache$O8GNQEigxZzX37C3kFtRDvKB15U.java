/*
 * Callable that defers ExoVideoCache.createCacheWriter. The method runs with the captured string,
 * Context and OkHttpClient only when call() is invoked, not when this object is built.
 */
package com.ixlenia.ready.features.cache.video;

import android.content.Context;

import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

public final class _$$Lambda$ExoVideoCache$O8GNQEigxZzX37C3kFtRDvKB15U implements Callable {
    /**
     * Held unchanged, so repeated call() invocations pass the same three arguments each time.
     */
    private final String f$0;
    private final Context f$1;
    private final OkHttpClient f$2;

    public _$$Lambda$ExoVideoCache$O8GNQEigxZzX37C3kFtRDvKB15U(String str, Context context, OkHttpClient okHttpClient) {
        this.f$0 = str;
        this.f$1 = context;
        this.f$2 = okHttpClient;
    }

    @Override
    public final Object call() {
        // Returns the createCacheWriter result typed as Object.
        return ExoVideoCache.createCacheWriter(this.f$0, this.f$1, this.f$2);
    }
}
