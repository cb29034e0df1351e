/*
 * Holds the ButterKnife view binding for IntroFragment. The constructor looks up each annotated
 * view in the inflated layout and assigns it to the fragment's field, and unbind clears those
 * fields again.
 */
package com.ixlenia.ready.features.intro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class IntroFragment_ViewBinding implements Unbinder {
  private IntroFragment target;

  public IntroFragment_ViewBinding(IntroFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the layout, so every bound id must exist in
    // fragment_intro_custom.
    target.fragmentContainer = Utils.findRequiredView(source, R.id.fragment_container, "field 'fragmentContainer'");
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionTextView'", TextView.class);
    target.imageImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    IntroFragment target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing twice. Clearing
    // the fields drops the fragment's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainer = null;
    target.titleTextView = null;
    target.descriptionTextView = null;
    target.imageImageView = null;
  }
}
