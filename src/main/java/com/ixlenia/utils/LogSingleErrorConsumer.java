/*
 * Lets RxAndroidUtils.logSingleError serve as a Consumer<Throwable>, such as an onError handler
 * passed to subscribe, through one shared stateless INSTANCE.
 */
package com.ixlenia.utils;

import io.reactivex.functions.Consumer;

public final class LogSingleErrorConsumer implements Consumer<Throwable> {

  public static final LogSingleErrorConsumer INSTANCE = new LogSingleErrorConsumer();

  private LogSingleErrorConsumer() {}

  @Override
  public final void accept(Throwable throwable) {
    RxAndroidUtils.logSingleError(throwable);

  }

}
