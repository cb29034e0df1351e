/*
 * Exposes RxAndroidUtils.applyCompletableLogging as a reusable CompletableTransformer, such as for
 * completable.compose(INSTANCE), through one shared stateless INSTANCE that the private
 * constructor makes the only one.
 */
package com.ixlenia.utils;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;

public final class CompletableLoggingTransformer implements CompletableTransformer {

  public static final CompletableLoggingTransformer INSTANCE = new CompletableLoggingTransformer();

  private CompletableLoggingTransformer() {}

  @Override
  public final CompletableSource apply(Completable Completable) {
    return RxAndroidUtils.applyCompletableLogging(Completable);

  }

}
