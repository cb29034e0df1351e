/*
 * ButterKnife binding for SendMessageFragment. The constructor looks up each of the eight views in
 * the inflated layout and assigns it to the fragment's field, after the superclass has bound the
 * toolbar; unbind clears them again.
 */
package com.ixlenia.ready.features.inbox.sendmessage;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixlenia.ready.R;
import com.ixlenia.ready.base.ToolbarFragment_ViewBinding;

public class SendMessageFragment_ViewBinding extends ToolbarFragment_ViewBinding {
  private SendMessageFragment target;

  /**
   * findRequiredViewAsType throws if an id is absent from the layout or the view has a different
   * type, so a layout change that drops or retypes one of these views fails here rather than
   * later.
   */
  @UiThread
  public SendMessageFragment_ViewBinding(SendMessageFragment target, View source) {
    super(target, source);

    this.target = target;

    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floating_action_button, "field 'floatingActionButton'", FloatingActionButton.class);
    target.usernameTextView = Utils.findRequiredViewAsType(source, R.id.send_message_author_textview, "field 'usernameTextView'", TextView.class);
    target.recipientTextInputLayout = Utils.findRequiredViewAsType(source, R.id.send_message_recipient_textinputlayout, "field 'recipientTextInputLayout'", TextInputLayout.class);
    target.recipentEditText = Utils.findRequiredViewAsType(source, R.id.send_message_recipient_edittext, "field 'recipentEditText'", EditText.class);
    target.subjectTextInputLayout = Utils.findRequiredViewAsType(source, R.id.send_message_subject_textinputlayout, "field 'subjectTextInputLayout'", TextInputLayout.class);
    target.subjectEditText = Utils.findRequiredViewAsType(source, R.id.send_message_subject_edittext, "field 'subjectEditText'", EditText.class);
    target.textContributionTextInputLayout = Utils.findRequiredViewAsType(source, R.id.text_contribution_textinputlayout, "field 'textContributionTextInputLayout'", TextInputLayout.class);
    target.messageEditText = Utils.findRequiredViewAsType(source, R.id.text_contribution_edittext, "field 'messageEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    SendMessageFragment target = this.target;
    // Unbinding twice throws; target is cleared first so a second call sees null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment holds no views once unbound; the superclass then
    // clears its own bindings.
    target.floatingActionButton = null;
    target.usernameTextView = null;
    target.recipientTextInputLayout = null;
    target.recipentEditText = null;
    target.subjectTextInputLayout = null;
    target.subjectEditText = null;
    target.textContributionTextInputLayout = null;
    target.messageEditText = null;

    super.unbind();
  }
}
