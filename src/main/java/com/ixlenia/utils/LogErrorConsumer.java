/*
 * Lets RxAndroidUtils.logError serve as a Consumer<Throwable>, such as an onError handler passed
 * to subscribe, through one shared INSTANCE.
 */
package com.ixlenia.utils;

import io.reactivex.functions.Consumer;

public final class LogErrorConsumer implements Consumer<Throwable> {

  public static final LogErrorConsumer INSTANCE = new LogErrorConsumer();

  private LogErrorConsumer() {}

  @Override
  public final void accept(Throwable throwable) {
    RxAndroidUtils.logError(throwable);

  }

}
