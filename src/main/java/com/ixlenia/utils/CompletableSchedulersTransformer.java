/*
 * Exposes RxAndroidUtils.applyCompletableSchedulers as a reusable CompletableTransformer for
 * compose(), through one shared stateless INSTANCE; the private constructor stops any other
 * instance from being created.
 */
package com.ixlenia.utils;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;

public final class CompletableSchedulersTransformer implements CompletableTransformer {

  public static final CompletableSchedulersTransformer INSTANCE = new CompletableSchedulersTransformer();

  private CompletableSchedulersTransformer() {}

  @Override
  public final CompletableSource apply(Completable Completable) {
    return RxAndroidUtils.applyCompletableSchedulers(Completable);

  }

}
