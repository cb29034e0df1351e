/*
 * Exposes RxAndroidUtils.applyObservableLogging as a reusable ObservableTransformer for compose(),
 * through one shared stateless INSTANCE; the private constructor stops any other instance from
 * being created.
 */
package com.ixlenia.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public final class ObservableLoggingTransformer implements ObservableTransformer {

  public static final ObservableLoggingTransformer INSTANCE = new ObservableLoggingTransformer();

  private ObservableLoggingTransformer() {}

  @Override
  public final ObservableSource apply(Observable observable) {
    return RxAndroidUtils.applyObservableLogging(observable);

  }

}
