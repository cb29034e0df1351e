/*
 * Exposes RxAndroidUtils.emptyOnError as an ObservableTransformer for compose(), through one
 * shared stateless INSTANCE; the private constructor stops any other instance from being created.
 */
package com.ixlenia.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public final class EmptyOnErrorTransformer implements ObservableTransformer {

  public static final EmptyOnErrorTransformer INSTANCE = new EmptyOnErrorTransformer();

  private EmptyOnErrorTransformer() {}

  @Override
  public final ObservableSource apply(Observable observable) {
    return RxAndroidUtils.emptyOnError(observable);

  }

}
