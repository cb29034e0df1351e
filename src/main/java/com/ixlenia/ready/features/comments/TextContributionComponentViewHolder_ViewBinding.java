/*
 * Connects the five views of a TextContributionComponentViewHolder to its public fields by id, and
 * clears them on unbind. Every lookup is required, so a layout that lacks one of these ids, or
 * that holds a view of the wrong class for the EditText or ImageView fields, throws while binding
 * and names the field. The options holder is neither set nor cleared here.
 */
package com.ixlenia.ready.features.comments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class TextContributionComponentViewHolder_ViewBinding implements Unbinder {
  private TextContributionComponentViewHolder target;

  @UiThread
  public TextContributionComponentViewHolder_ViewBinding(
      TextContributionComponentViewHolder target,
      View source) {
    this.target = target;

    // The container and the submit container are plain Views, so their lookups check no class.
    target.textContributionContainer = Utils.findRequiredView(source, R.id.text_contribution_container, "field 'textContributionContainer'");
    target.textContributionEditText = Utils.findRequiredViewAsType(source, R.id.text_contribution_edittext, "field 'textContributionEditText'", EditText.class);
    target.textContributionSubmitImageViewContainer = Utils.findRequiredView(source, R.id.text_contribution_submit_imageview_container, "field 'textContributionSubmitImageViewContainer'");
    target.textContributionSubmitImageView = Utils.findRequiredViewAsType(source, R.id.text_contribution_submit_imageview, "field 'textContributionSubmitImageView'", ImageView.class);
    target.fakeEditText = Utils.findRequiredViewAsType(source, R.id.text_contribution_fake_edittext, "field 'fakeEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextContributionComponentViewHolder target = this.target;
    // Unbinding works only once; a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, bindData, setUpdateMode and show cannot run on the holder until a new
    // binding sets the fields again.
    target.textContributionContainer = null;
    target.textContributionEditText = null;
    target.textContributionSubmitImageViewContainer = null;
    target.textContributionSubmitImageView = null;
    target.fakeEditText = null;
  }
}
