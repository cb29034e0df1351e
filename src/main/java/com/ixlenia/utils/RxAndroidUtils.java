/*
 * Supplies RxJava transformers meant for compose. One set moves subscription to the io scheduler
 * and delivery to the Android main thread. Another adds error logging on top of that, and others
 * turn errors into completion, delay items on the main thread or cut a stream off after a time.
 * Each public factory returns a lambda that hands the upstream to a private helper working on raw
 * types, so the generic type is kept only in the transformer's signature.
 */
package com.ixlenia.utils;

import android.util.Log;

import com.ixlenia.model.IgnoreException;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

@SuppressWarnings({"unused", "WeakerAccess"})
public class RxAndroidUtils {

    // Any error becomes a normal completion, and items emitted before the error still reach the
    // subscriber. A source that emits 3 items and then fails therefore looks like a plain 3-item
    // stream.
    private static ObservableSource emptyOnError(Observable o) {
        return o.onErrorResumeNext(new Function<Throwable, ObservableSource>() {
            @Override
            public ObservableSource apply(Throwable throwable) throws Exception {
                return Observable.empty();
            }
        });
    }

    private static SingleSource applySingleSchedulers(Single single) {
        return single
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // Used by the Completable logging path; it logs every error, with no IgnoreException check.
    private static void logError(Throwable throwable) throws Exception {
        Log.e("RxAndroidUtils", "", throwable);
    }

    private static void logSingleError(Throwable throwable) throws Exception {
        Log.e("RxAndroidUtils", "", throwable);
    }

    public static <T> ObservableTransformer<T, T> observableSchedulers() {
        return observable -> applyObservableSchedulers(observable);
    }

    // Schedulers are applied before doOnError, so the log call runs on the main thread, and the
    // error still reaches the subscriber after it is logged.
    private static CompletableSource applyCompletableLogging(Completable completable) {
        return completable
                .compose(completableSchedulers())
                .doOnError(throwable -> {
                    logError(throwable);
                });
    }

    // Each item is shifted by delayMillis and delivered on the main thread, whatever thread the
    // upstream emits on.
    private static ObservableSource delayObservableOnMain(long delayMillis, Observable observable) {
        return observable.delay(delayMillis, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
    }

    private static <T> SingleTransformer<T, T> singleSchedulers() {
        return single -> applySingleSchedulers(single);
    }

    private static ObservableSource applyObservableSchedulers(Observable o) {
        return o.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns a CompletableTransformer that subscribes on a background scheduler and observes on the Android scheduler
     */
    public static CompletableTransformer completableSchedulers() {
        return completable -> applyCompletableSchedulers(completable);
    }

    private static CompletableSource applyCompletableSchedulers(Completable completable) {
        return completable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // Errors of type IgnoreException still flow downstream but are not logged; every other error
    // is.
    private static void logUnlessIgnored(Throwable throwable) throws Exception {
        if (throwable instanceof IgnoreException) {
            return;
        }

        Log.e("RxAndroidUtils", "", throwable);
    }

    private static SingleSource applySingleLogging(Single single) {
        return single.compose(singleSchedulers()).doOnError(throwable -> logSingleError((Throwable) throwable));
    }

    // Unlike the Single and Completable variants, this path skips logging for IgnoreException.
    private static ObservableSource applyObservableLogging(Observable observable) {
        return observable
                .compose(observableSchedulers())
                .doOnError(throwable -> logUnlessIgnored((Throwable) throwable));
    }

    public static <T> ObservableTransformer<T, T> emptyOnErrorObservable() {
        return observable -> emptyOnError(observable);
    }

    public static <T> ObservableTransformer<T, T> delayOnMain(long delayMillis) {
        return observable -> delayObservableOnMain(delayMillis, observable);
    }

    public static <T> ObservableTransformer<T, T> logErrorsObservable() {
        return observable -> applyObservableLogging(observable);
    }

    public static <T> CompletableTransformer logErrorsCompletable() {
        return completable -> applyCompletableLogging(completable);
    }

    public static <T> SingleTransformer<T, T> logErrorsSingle() {
        return single -> applySingleLogging(single);
    }

    // Ends the stream once timeoutMillis have passed, so an endless source stops by itself.
    public static <T> ObservableTransformer<T, T> applyTimeout(long timeoutMillis) {
        return observable -> observable.take(timeoutMillis, TimeUnit.MILLISECONDS);
    }
}
