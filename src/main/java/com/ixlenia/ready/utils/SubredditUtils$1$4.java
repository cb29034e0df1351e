/*
 * Glide listener that reports how a drawable load ended to an optional callback and to an RxJava
 * emitter. On success it passes the loaded model to both and completes the stream. On failure it
 * passes the error to both and then clears the target view. Both handlers return false, so Glide
 * still does its default handling: it sets the resource on the target, or runs the target's
 * failure handling.
 */
package com.ixlenia.ready.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.ixlenia.listeners.SuccessFailCallback;
import com.ixlenia.ready.other.glide.BetterRequestListener;

import io.reactivex.ObservableEmitter;

class SubredditUtils$1$4 extends BetterRequestListener<Drawable> {
    SubredditUtils$1$4(SubredditUtils$1 parent, SuccessFailCallback callback, ObservableEmitter emitter, Context context, ImageView view) {
        this.callback = callback;
        this.emitter = emitter;
        this.context = context;
        this.view = view;
    }

    private static void clearImage(Context context, final ImageView view) {
        Glide.with(context).clear(view);
    }

    @Override public boolean handleResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (callback != null) callback.onSuccess(model);
        emitter.onNext(model);
        emitter.onComplete();
        return false;
    }

    @Override public boolean handleLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        if (callback != null) callback.onFailure(e);
        emitter.onError(e);
        // The clear is posted to the main looper, so it runs on the main thread after this failure
        // callback has returned rather than inside Glide's failure dispatch for the same request.
        new Handler(Looper.getMainLooper()).post(() -> clearImage(context, view));
        return false;
    }

    final ObservableEmitter emitter;
    final Context context;
    final ImageView view;
    final SuccessFailCallback callback;
}
