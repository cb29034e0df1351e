/*
 * Lets RxAndroidUtils.logUnlessIgnored serve as a Consumer<Throwable>, such as an onError handler
 * in subscribe, through one shared stateless INSTANCE that the private constructor makes unique.
 */
package com.ixlenia.utils;

import io.reactivex.functions.Consumer;

public final class LogUnlessIgnoredConsumer implements Consumer<Throwable> {

  public static final LogUnlessIgnoredConsumer INSTANCE = new LogUnlessIgnoredConsumer();

  private LogUnlessIgnoredConsumer() {}

  @Override
  public final void accept(Throwable throwable) {
    RxAndroidUtils.logUnlessIgnored(throwable);

  }

}
