/*
 * Butter Knife binding for ViewCustomizationSettingsFragment. The constructor first lets the
 * superclass bind its views, then looks up the submission_preview_container view in source and
 * assigns it to previewContainer as a ViewGroup, failing if that view is absent. Unbind clears
 * this field before the superclass bindings.
 */
package com.ixlenia.ready.features.settings.screens.viewcustomization;

import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.Utils;

import com.ixlenia.ready.R;
import com.ixlenia.ready.features.settings.screens.SettingsFragment_ViewBinding;

public class ViewCustomizationSettingsFragment_ViewBinding extends SettingsFragment_ViewBinding {
  private ViewCustomizationSettingsFragment target;

  public ViewCustomizationSettingsFragment_ViewBinding(ViewCustomizationSettingsFragment target,
      View source) {
    super(target, source);
    this.target = target;

    target.previewContainer = Utils.findRequiredViewAsType(source, R.id.submission_preview_container, "field 'previewContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ViewCustomizationSettingsFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewContainer = null;

    super.unbind();
  }
}
