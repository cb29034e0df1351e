/*
 * Holds the ButterKnife view binding for IntroSubmissionFragment. The constructor finds each
 * annotated view in the inflated layout and assigns it to the fragment's field, and unbind nulls
 * those fields.
 */
package com.ixlenia.ready.features.intro;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class IntroSubmissionFragment_ViewBinding implements Unbinder {
  private IntroSubmissionFragment target;

  public IntroSubmissionFragment_ViewBinding(IntroSubmissionFragment target, View source) {
    this.target = target;

    target.fragmentContainer = Utils.findRequiredView(source, R.id.fragment_container, "field 'fragmentContainer'");
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionTextView'", TextView.class);
    // findRequiredViewAsType throws if the id is missing or the view is not a ViewGroup. The
    // fragment adds its sample card into this container.
    target.submissionContainer = Utils.findRequiredViewAsType(source, R.id.submission_container, "field 'submissionContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    IntroSubmissionFragment target = this.target;
    // After the first unbind, target is null, so a repeated call throws rather than clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainer = null;
    target.titleTextView = null;
    target.descriptionTextView = null;
    target.submissionContainer = null;
  }
}
