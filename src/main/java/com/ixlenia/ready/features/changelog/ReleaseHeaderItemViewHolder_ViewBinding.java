/*
 * Assigns and clears the version and date views of a ReleaseHeaderItemViewHolder. The constructor
 * looks each view up by id in the source view. unbind nulls them, and it can run only once.
 */
package com.ixlenia.ready.features.changelog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class ReleaseHeaderItemViewHolder_ViewBinding implements Unbinder {
  private ReleaseHeaderItemViewHolder target;

  public ReleaseHeaderItemViewHolder_ViewBinding(ReleaseHeaderItemViewHolder target, View source) {
    this.target = target;

    // Throws if a view is missing or is not a TextView; the string names the field in the error.
    target.versionNameTextView = Utils.findRequiredViewAsType(source, R.id.version_name_textview, "field 'versionNameTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_textview, "field 'dateTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ReleaseHeaderItemViewHolder target = this.target;
    // A repeat unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionNameTextView = null;
    target.dateTextView = null;
  }
}
