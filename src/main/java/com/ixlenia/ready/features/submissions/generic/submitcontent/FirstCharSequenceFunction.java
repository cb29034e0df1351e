/*
 * Adapts the fragment's first static text mapper to an RxJava Function, keeping the fragment so
 * each call passes it along with the text.
 */
package com.ixlenia.ready.features.submissions.generic.submitcontent;

import io.reactivex.functions.Function;

// Maps text through the fragment's first text mapper.
public final class FirstCharSequenceFunction implements Function {
  private final SubmitSubmissionContentFragment fragment;

  public FirstCharSequenceFunction(SubmitSubmissionContentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final Object apply(Object text) {
    // Input that is not a CharSequence throws ClassCastException.
    return SubmitSubmissionContentFragment.mapFirstCharSequence(fragment, (CharSequence)text);
  }
}
