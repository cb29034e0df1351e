/*
 * Wraps the fragment's second static text mapper as an RxJava Function, holding the fragment so
 * every call hands it over together with the text.
 */
package com.ixlenia.ready.features.submissions.generic.submitcontent;

import io.reactivex.functions.Function;

// Maps text through the fragment's second text mapper.
public final class SecondCharSequenceFunction implements Function {
  private final SubmitSubmissionContentFragment fragment;

  public SecondCharSequenceFunction(SubmitSubmissionContentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final Object apply(Object text) {
    // A value that is not a CharSequence throws ClassCastException at this cast.
    return SubmitSubmissionContentFragment.mapSecondCharSequence(fragment, (CharSequence)text);
  }
}
