/*
 * Connects the submission form's views in an inflated layout to the fields of the content fragment
 * and later disconnects them, on top of the toolbar binding of the parent class. The constructor
 * lets the parent bind first, then looks up each view by resource id, checking its class where a
 * specific type is expected. Unbind drops the fragment reference, nulls the same fields and then
 * calls the parent's unbind. A binding serves one fragment and can be unbound only once.
 */
package com.ixlenia.ready.features.submissions.generic.submitcontent;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixlenia.ready.R;
import com.ixlenia.ready.base.ToolbarFragment_ViewBinding;

/**
 * Subclassing the toolbar binding lets one unbind call clear both this class's fields and the
 * parent's.
 */
public class SubmitSubmissionContentFragment_ViewBinding extends ToolbarFragment_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; a null value is how unbind detects that it
   * already ran.
   */
  private SubmitSubmissionContentFragment target;

  /**
   * source must be the root view that contains every id looked up below; a missing id or a view of
   * the wrong class makes the lookup throw IllegalStateException, leaving every field after it
   * unset.
   */
  public SubmitSubmissionContentFragment_ViewBinding(SubmitSubmissionContentFragment target,
      View source) {
    // The parent binds its toolbar views before any of this class's fields, so a failure there
    // leaves all fields below untouched.
    super(target, source);

    this.target = target;

    // The quoted text is only the field description used in the exception message when the lookup
    // fails.
    target.submitFab = Utils.findRequiredViewAsType(source, R.id.floating_action_button, "field 'submitFab'", FloatingActionButton.class);
    target.subredditTextInputLayout = Utils.findRequiredViewAsType(source, R.id.submit_content_subreddit_textinputlayout, "field 'subredditTextInputLayout'", TextInputLayout.class);
    target.subredditEditText = Utils.findRequiredViewAsType(source, R.id.submit_content_subreddit_edittext, "field 'subredditEditText'", EditText.class);
    target.usernameTextView = Utils.findRequiredViewAsType(source, R.id.submit_content_author_textview, "field 'usernameTextView'", TextView.class);
    target.titleTextInputLayout = Utils.findRequiredViewAsType(source, R.id.submit_content_title_textinputlayout, "field 'titleTextInputLayout'", TextInputLayout.class);
    target.titleEditText = Utils.findRequiredViewAsType(source, R.id.submit_content_title_edittext, "field 'titleEditText'", EditText.class);
    target.submitContentTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.submit_content_type_radiogroup, "field 'submitContentTypeRadioGroup'", RadioGroup.class);
    target.submitContentContributionTypeContainer = Utils.findRequiredViewAsType(source, R.id.submit_content_contribution_type_container, "field 'submitContentContributionTypeContainer'", ViewGroup.class);
    // Plain findRequiredView checks only that the id exists, so this container and the others
    // bound this way are stored as generic View with no class check.
    target.submitContentSendRepliesToInboxContainer = Utils.findRequiredView(source, R.id.submit_content_send_replies_to_inbox_container, "field 'submitContentSendRepliesToInboxContainer'");
    target.submitContentSendRepliesToInboxSwitch = Utils.findRequiredViewAsType(source, R.id.submit_content_send_replies_to_inbox_switch, "field 'submitContentSendRepliesToInboxSwitch'", SwitchCompat.class);
    // All three contribution containers are required lookups, so each must exist in source's tree
    // at bind time.
    target.linkContributionLayoutContainer = Utils.findRequiredView(source, R.id.layout_component_submit_submission_content_link_layout_container, "field 'linkContributionLayoutContainer'");
    target.textContributionLayoutContainer = Utils.findRequiredView(source, R.id.layout_component_submit_submission_content_text_layout_container, "field 'textContributionLayoutContainer'");
    target.imageContributionLayoutContainer = Utils.findRequiredView(source, R.id.layout_component_submit_submission_content_image_layout_container, "field 'imageContributionLayoutContainer'");
    // Views inside the contribution containers are still searched from source, which reaches all
    // descendants, so their ids must be unique across the whole tree to resolve to the intended
    // view.
    target.textContributionTextInputLayout = Utils.findRequiredViewAsType(source, R.id.text_contribution_textinputlayout, "field 'textContributionTextInputLayout'", TextInputLayout.class);
    target.textContributionEditText = Utils.findRequiredViewAsType(source, R.id.text_contribution_edittext, "field 'textContributionEditText'", EditText.class);
    target.linkContributionTextInputLayout = Utils.findRequiredViewAsType(source, R.id.submit_content_link_contribution_textinputlayout, "field 'linkContributionTextInputLayout'", TextInputLayout.class);
    target.linkContributionEditText = Utils.findRequiredViewAsType(source, R.id.submit_content_link_contribution_edittext, "field 'linkContributionEditText'", EditText.class);
    target.imageContributionSelectImageTextView = Utils.findRequiredViewAsType(source, R.id.submit_content_image_select_image_textview, "field 'imageContributionSelectImageTextView'", TextView.class);
    target.imageContributionImagePreviewImageView = Utils.findRequiredViewAsType(source, R.id.submit_content_image_preview_imageview, "field 'imageContributionImagePreviewImageView'", ImageView.class);
    target.imageContributionImageUploadingStatusContainer = Utils.findRequiredView(source, R.id.submit_content_image_uploading_status_container, "field 'imageContributionImageUploadingStatusContainer'");
    target.imageContributionImageUploadingStatusTextView = Utils.findRequiredViewAsType(source, R.id.submit_content_image_uploading_status_textview, "field 'imageContributionImageUploadingStatusTextView'", TextView.class);
    target.imageContributionImageUploadingStatusProgressBar = Utils.findRequiredViewAsType(source, R.id.submit_content_image_uploading_status_progressbar, "field 'imageContributionImageUploadingStatusProgressBar'", ProgressBar.class);
  }

  /**
   * Must run at most once per binding; calling it again throws because target is already null.
   */
  @Override
  public void unbind() {
    SubmitSubmissionContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means a repeated call fails at the check above
    // instead of nulling the fields twice.
    this.target = null;

    target.submitFab = null;
    target.subredditTextInputLayout = null;
    target.subredditEditText = null;
    target.usernameTextView = null;
    target.titleTextInputLayout = null;
    target.titleEditText = null;
    target.submitContentTypeRadioGroup = null;
    target.submitContentContributionTypeContainer = null;
    target.submitContentSendRepliesToInboxContainer = null;
    target.submitContentSendRepliesToInboxSwitch = null;
    target.linkContributionLayoutContainer = null;
    target.textContributionLayoutContainer = null;
    target.imageContributionLayoutContainer = null;
    target.textContributionTextInputLayout = null;
    target.textContributionEditText = null;
    target.linkContributionTextInputLayout = null;
    target.linkContributionEditText = null;
    target.imageContributionSelectImageTextView = null;
    target.imageContributionImagePreviewImageView = null;
    target.imageContributionImageUploadingStatusContainer = null;
    target.imageContributionImageUploadingStatusTextView = null;
    target.imageContributionImageUploadingStatusProgressBar = null;

    // The parent unbind runs last, after this class's fields are nulled.
    super.unbind();
  }
}
