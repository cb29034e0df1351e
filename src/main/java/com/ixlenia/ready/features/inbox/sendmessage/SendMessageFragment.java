/*
 * Compose screen for a message with recipient, subject and body. onCreateView binds the views,
 * then turns recipient and subject text changes into validity flags whose combination enables or
 * greys out the send button; the validators also set the error text on their input layouts.
 * Pressing send trims all three fields and submits them through the paginator data repository. On
 * success the activity finishes; on failure a dialog shows either the error text or, when offline,
 * an offer to queue the same message as a background retry action.
 */
package com.ixlenia.ready.features.inbox.sendmessage;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixlenia.ready.R;
import com.ixlenia.ready.base.ToolbarFragment;
import com.ixlenia.ready.features.actions.model.MessageSendAction;
import com.ixlenia.ready.features.contributions.TextContributionOptionsComponentViewHolder;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.other.materialdialog.MaterialDialogUtils;
import com.ixlenia.ready.utils.SnackbarUtils;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.SafeUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import net.dean.jraw.ApiException;

import timber.log.Timber;

public class SendMessageFragment extends ToolbarFragment {

    /**
     * Options component for the body field; it is pointed at messageEditText once the view exists.
     */
    private TextContributionOptionsComponentViewHolder optionsViewHolder;
    /**
     * Validity streams built in onCreateView; each emits true or false on every text change of its
     * field.
     */
    private Observable<Boolean> subjectValidObservable;
    private Observable<Boolean> recipientValidObservable;

    @BindView(R.id.text_contribution_edittext) EditText messageEditText;
    @BindView(R.id.text_contribution_textinputlayout) TextInputLayout textContributionTextInputLayout;

    @BindView(R.id.send_message_subject_edittext) EditText subjectEditText;
    @BindView(R.id.send_message_subject_textinputlayout) TextInputLayout subjectTextInputLayout;

    @BindView(R.id.send_message_recipient_edittext) EditText recipentEditText;
    @BindView(R.id.send_message_recipient_textinputlayout) TextInputLayout recipientTextInputLayout;

    @BindView(R.id.send_message_author_textview) TextView usernameTextView;

    @BindView(R.id.floating_action_button) FloatingActionButton floatingActionButton;

    private CompositeDisposable disposables = new CompositeDisposable();

    public static SendMessageFragment newInstance() {
        SendMessageFragment fragment = new SendMessageFragment();
        // The arguments are an empty bundle; the screen takes no input.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_send_message;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AndroidUtils.setAdjustResize(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        optionsViewHolder = new TextContributionOptionsComponentViewHolder(view);
        optionsViewHolder.setEditText(messageEditText);
        showSendingAs(ReadyPrefs.getCurrentUsername(getActivity()));
        // textChanges emits the current text on subscribe, so both fields are validated as soon as
        // the combined stream is subscribed. With empty fields, both show their errors and the
        // button starts disabled.
        recipientValidObservable = RxTextView.textChanges(recipentEditText)
                .map(charSequence -> validateRecipient(charSequence));
        // The counter limit matches the 100-character check in validateSubject.
        subjectTextInputLayout.setCounterMaxLength(100);
        subjectValidObservable = RxTextView.textChanges(subjectEditText)
                .map(charSequence -> validateSubject(charSequence));

        // combineLatest waits for one value from each stream, then recomputes on every change of
        // either. For example, recipient "bob" with an empty subject gives true && false, so the
        // button is disabled.
        Observable.combineLatest(recipientValidObservable, subjectValidObservable, (recipientIsValid, subjectIsValid) -> areBothValid(recipientIsValid, subjectIsValid))
            .subscribeWith(new DisposableObserver<Boolean>() {
                @Override
                public void onNext(Boolean value) {
                    updateSendButton(value);
                }

                @Override
                public void onError(Throwable e) {
                    Timber.v(e, "");
                }

                @Override
                public void onComplete() {
                    Timber.v("");
                }
            });

        floatingActionButton.setOnClickListener(v -> onSendClicked(v));

        return view;
    }

    /**
     * Both flags come from the validators, which return only true or false, so the unboxing here
     * never sees null.
     */
    private static Boolean areBothValid(Boolean recipientIsValid, Boolean subjectIsValid) throws Exception {
        return recipientIsValid && subjectIsValid;
    }

    /**
     * Enabled state and tint change together: the theme's primary color when sendable, grey 500
     * when not.
     */
    private void updateSendButton(Boolean value) {
        floatingActionButton.setEnabled(value);
        if (value) {
            floatingActionButton.setBackgroundTintList(ColorStateList.valueOf(ReadyThemeManager.getPrimaryColor()));
        } else {
            floatingActionButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.md_grey_500)));
        }
    }

    private void onSendClicked(View v) {
        sendMessage();
    }

    private void showSendingAs(String currentUser) {
        usernameTextView.setText("Sending As " + currentUser);
    }

    /**
     * Only recipient and subject gate the button; the body is trimmed but not checked here.
     */
    private void sendMessage() {
        String recipient = getRecipient().trim();
        String subject = getSubject().trim();
        String message = getMessage().trim();
        // Built from the same trimmed values as the direct send, so a scheduled retry repeats
        // exactly this attempt.
        MessageSendAction action = new MessageSendAction(ReadyPrefs.getCurrentUsername(getActivity()), recipient, subject, message);
        // Sends without queuing an action; the action is added only if the user accepts the
        // offline dialog.
        redditPaginatorDataRepository.sendMessageNoAction(ReadyPrefs.getCurrentUsername(getActivity()), recipient, subject, message)
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object value) {
                        SafeUtils.finishSafely(getActivity());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // API errors show their explanation, anything else its localized message;
                        // the text is used only in the online error dialog.
                        String errorMessage = (e instanceof ApiException) ? ((ApiException) e).getExplanation() : e.getLocalizedMessage();

                        // Offline failures offer to schedule a retry; otherwise the error is shown
                        // with only a Cancel button.
                        if (!AndroidUtils.hasNetworkConnection((Context) getActivity())) {
                            MaterialDialog.Builder builder = MaterialDialogUtils.createBuilder(getActivity())
                                    .title("No Network Connection")
                                    .content("It seems that you are not connected to a network. If you want, Ready can schedule to retry sending your message in the background.")
                                    .positiveText("Schedule")
                                    .onPositive((dialog, which) -> scheduleRetrySend(action, dialog, which))
                                    .negativeText("Cancel");
                            MaterialDialogUtils.applyOfflineStyle(getActivity(), builder);
                            builder.show();
                        } else {
                            MaterialDialog.Builder builder = MaterialDialogUtils.createBuilder(getActivity())
                                    .content(errorMessage)
                                    .title("Error Sending Message")
                                    .negativeText("Cancel");
                            MaterialDialogUtils.applyErrorStyle(getActivity(), builder);
                            builder.show();
                        }

                    }

                    @Override
                    public void onComplete() {

                    }

                    // Queues the action for a later retry and shows a snackbar for 10000 ms (10
                    // seconds); the queuing call's result is not observed.
                    private void scheduleRetrySend(MessageSendAction action, MaterialDialog dialog, DialogAction which) {
                        actionRepository.addAction(action).subscribe();
                        SnackbarUtils.makeSnackbarForActivity(getActivity(), "Message retry send scheduled", 10000).show();
                    }
                });
    }

    private String getRecipient() {
        return recipentEditText.getText().toString();
    }

    private String getSubject() {
        return subjectEditText.getText().toString();
    }

    private String getMessage() {
        return messageEditText.getText().toString();
    }

    /**
     * Checks the trimmed text: "   " becomes empty and fails, 101 characters fail the length
     * check, and "Hi" passes and clears the error. It runs inside the map of the text stream, so
     * it sets the error text as a side effect on each change.
     */
    private Boolean validateSubject(CharSequence charSequence) throws Exception {
        String subject = charSequence.toString().trim();
        if (subject.isEmpty()) {
            subjectTextInputLayout.setError("Subject cannot be empty");
            return false;
        } else if (subject.length() > 100) {
            subjectTextInputLayout.setError("Subject exceeds maximum characters");
            return false;
        } else {
            subjectTextInputLayout.setError(null);
            return true;
        }
    }

    /**
     * Trims first, so " bob " passes as "bob", while "bob smith" fails; only the space character
     * is checked, not other whitespace.
     */
    private Boolean validateRecipient(CharSequence charSequence) throws Exception {
        String username = charSequence.toString().trim();
        if (username.isEmpty()) {
            recipientTextInputLayout.setError("Recipient cannot be empty");
            return false;
        } else if (username.contains(" ")) {
            recipientTextInputLayout.setError("Recipient format invalid");
            return false;
        } else {
            recipientTextInputLayout.setError(null);
            return true;
        }
    }

    @Override
    public String provideToolbarTitle() {
        return "Send A Message";
    }

    @Override
    public String provideToolbarSubtitle() {
        return "";
    }

}
