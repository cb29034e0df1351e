/*
 * Exposes RxAndroidUtils.applySingleLogging as a reusable SingleTransformer for compose(), through
 * one shared stateless INSTANCE; the private constructor stops any other instance from being
 * created.
 */
package com.ixlenia.utils;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

public final class SingleLoggingTransformer implements SingleTransformer {

  public static final SingleLoggingTransformer INSTANCE = new SingleLoggingTransformer();

  private SingleLoggingTransformer() {}

  @Override
  public final SingleSource apply(Single single) {
    return RxAndroidUtils.applySingleLogging(single);

  }

}
