/*
 * Lets RxJava operators that take a Function3 call the fragment's static three-Boolean combiner,
 * through one shared stateless instance.
 */
package com.ixlenia.ready.features.submissions.generic.submitcontent;

import io.reactivex.functions.Function3;

// Combines three Boolean values through the fragment's static combiner.
public final class BooleanTripleCombiner implements Function3 {
  public static final BooleanTripleCombiner INSTANCE = new BooleanTripleCombiner();

  private BooleanTripleCombiner() {
  }

  @Override
  public final Object apply(Object first, Object second, Object third) {
    // A non-Boolean argument fails the cast with ClassCastException.
    return SubmitSubmissionContentFragment.combineThreeBooleans((Boolean)first, (Boolean)second, (Boolean)third);
  }
}
