/*
 * Binds CollectionActivity's progressBar field to the ProgressBar with id progress_bar, on top of
 * the views that ViewPagerActivity_ViewBinding binds, and clears that field again on unbind.
 */
package com.ixlenia.ready.features.contentviewers.collection;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.ixlenia.ready.R;
import com.ixlenia.ready.base.ViewPagerActivity_ViewBinding;

public class CollectionActivity_ViewBinding extends ViewPagerActivity_ViewBinding {
  private CollectionActivity target;

  public CollectionActivity_ViewBinding(CollectionActivity target) {
    // Looks views up under the window's decor view, so the activity's content view must already be
    // set; a missing id makes ButterKnife throw.
    this(target, target.getWindow().getDecorView());
  }

  public CollectionActivity_ViewBinding(CollectionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CollectionActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The subclass field is cleared before super.unbind() releases the parent's bindings.
    target.progressBar = null;

    super.unbind();
  }
}
