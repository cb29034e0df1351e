/*
 * Exposes RxAndroidUtils.applyObservableSchedulers as a reusable ObservableTransformer, such as
 * for observable.compose(INSTANCE), through one shared stateless INSTANCE; the private constructor
 * stops any other instance from being created.
 */
package com.ixlenia.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public final class ObservableSchedulersTransformer implements ObservableTransformer {

  public static final ObservableSchedulersTransformer INSTANCE = new ObservableSchedulersTransformer();

  private ObservableSchedulersTransformer() {}

  @Override
  public final ObservableSource apply(Observable observable) {
    return RxAndroidUtils.applyObservableSchedulers(observable);

  }

}
