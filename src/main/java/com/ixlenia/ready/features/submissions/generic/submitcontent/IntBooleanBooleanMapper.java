/*
 * Adapts the fragment's Integer-and-two-Booleans combiner to RxJava's Function3, holding the
 * fragment so the static combiner receives it on every call.
 */
package com.ixlenia.ready.features.submissions.generic.submitcontent;

import io.reactivex.functions.Function3;

// Combines an Integer and two Boolean values through the fragment.
public final class IntBooleanBooleanMapper implements Function3 {
  private final SubmitSubmissionContentFragment fragment;

  public IntBooleanBooleanMapper(SubmitSubmissionContentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final Object apply(Object first, Object second, Object third) {
    // The sources must supply Integer, Boolean, Boolean in this order, or the casts throw
    // ClassCastException.
    return SubmitSubmissionContentFragment.combineIntegerAndBooleans(fragment, (Integer)first, (Boolean)second, (Boolean)third);
  }
}
