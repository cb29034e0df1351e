/*
 * Adapts RxAndroidUtils.delayObservableOnMain to an ObservableTransformer; each instance keeps the
 * millisecond delay given at construction and passes it along with every Observable it is applied
 * to.
 */
package com.ixlenia.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public final class DelayObservableOnMainTransformer implements ObservableTransformer {

  private final long delayMs;

  public DelayObservableOnMainTransformer(long delayMs) {
    this.delayMs = delayMs;
  }

  @Override
  public final ObservableSource apply(Observable observable) {
    return RxAndroidUtils.delayObservableOnMain(delayMs, observable);

  }

}
