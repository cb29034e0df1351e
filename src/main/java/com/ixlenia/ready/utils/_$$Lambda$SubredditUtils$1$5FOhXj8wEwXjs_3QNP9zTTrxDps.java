/*
 * Defers a static SubredditUtils$1 routine until run() is called, packing everything it needs into
 * one Runnable: the enclosing SubredditUtils$1 instance, a Context, a Uri, Glide RequestOptions, a
 * SuccessFailCallback, an RxJava ObservableEmitter and a target ImageView. All seven values are
 * fixed at construction and are passed through unchanged, in that order.
 */
package com.ixlenia.ready.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.ixlenia.listeners.SuccessFailCallback;

import io.reactivex.ObservableEmitter;

public final class _$$Lambda$SubredditUtils$1$5FOhXj8wEwXjs_3QNP9zTTrxDps implements Runnable {
    private final SubredditUtils$1 f$0;
    private final Context f$1;
    private final Uri f$2;
    private final RequestOptions f$3;
    private final SuccessFailCallback f$4;
    private final ObservableEmitter f$5;
    private final ImageView f$6;

    public _$$Lambda$SubredditUtils$1$5FOhXj8wEwXjs_3QNP9zTTrxDps(SubredditUtils$1 outer, Context context, Uri uri, RequestOptions requestOptions, SuccessFailCallback successFailCallback, ObservableEmitter observableEmitter, ImageView imageView) {
        this.f$0 = outer;
        this.f$1 = context;
        this.f$2 = uri;
        this.f$3 = requestOptions;
        this.f$4 = successFailCallback;
        this.f$5 = observableEmitter;
        this.f$6 = imageView;
    }

    @Override
    public final void run() {
        // The outer instance is passed explicitly as the first argument because the target method
        // is static.
        SubredditUtils$1._lambda$5FOhXj8wEwXjs_3QNP9zTTrxDps(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6);
    }
}
