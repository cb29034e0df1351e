/*
 * Exposes the fragment's third static text mapper as an RxJava Function, keeping the fragment so
 * it is passed along with each text value.
 */
package com.ixlenia.ready.features.submissions.generic.submitcontent;

import io.reactivex.functions.Function;

// Maps text through the fragment's third text mapper.
public final class ThirdCharSequenceFunction implements Function {
  private final SubmitSubmissionContentFragment fragment;

  public ThirdCharSequenceFunction(SubmitSubmissionContentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final Object apply(Object text) {
    // Anything other than a CharSequence throws ClassCastException here.
    return SubmitSubmissionContentFragment.mapThirdCharSequence(fragment, (CharSequence)text);
  }
}
