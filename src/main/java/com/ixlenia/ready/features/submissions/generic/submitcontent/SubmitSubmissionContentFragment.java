/*
 * Builds a screen for posting a text, link or image submission to a subreddit. Text changes in the
 * subreddit, title and link fields, the checked content-type radio button and an image-upload
 * readiness subject are combined with RxJava into one flag that enables and tints the submit
 * button. The content type is not stored: isValidForType shows one of three containers, and
 * getContributionType reads the type back from whichever container is visible. A picked image is
 * uploaded first and its response is kept per Uri, so submit() can post the returned link as a
 * link submission. A successful post opens the new submission and finishes the activity.
 */
package com.ixlenia.ready.features.submissions.generic.submitcontent;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.ixlenia.ready.R;
import com.ixlenia.ready.api.imgur.model.ImgurEndpointResponse;
import com.ixlenia.ready.base.ToolbarFragment;
import com.ixlenia.ready.features.contributions.TextContributionOptionsComponentViewHolder;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.submissionwithcomments.SubmissionWithCommentsActivity;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.other.glide.GlideApp;
import com.ixlenia.ready.other.materialdialog.MaterialDialogUtils;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.ready.utils.RedditUtils;
import com.ixlenia.ready.utils.SnackbarUtils;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.SafeUtils;
import com.ixlenia.utils.ViewUtils;
import com.jakewharton.rxbinding2.widget.RxRadioGroup;
import com.jakewharton.rxbinding2.widget.RxTextView;

import gun0912.tedbottompicker.TedBottomPicker;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import net.dean.jraw.ApiException;

import timber.log.Timber;

public class SubmitSubmissionContentFragment extends ToolbarFragment {
    /**
     * Request code passed to requestPermission in pickImage and matched in
     * onRequestPermissionsResult to open the picker again once storage permission is granted.
     */
    private static final int REQ_STORAGE_PERMISSION_PICK_IMAGE = 9301;
    /**
     * Most recently picked image; uploads that finish for any other Uri are ignored, and submit()
     * looks up this Uri's upload result.
     */
    private Uri selectedImageUri;
    /**
     * Successful upload responses keyed by picked Uri; stays null until the first upload succeeds.
     */
    private HashMap<Uri, ImgurEndpointResponse> uploadedImages;
    /**
     * Holds the subscriptions made here and is disposed in onDestroy.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Emits whether the currently selected image finished uploading successfully, feeding the
     * IMAGE case of isValidForType. A PublishSubject replays nothing, so combineLatest only sees
     * values pushed after it subscribed.
     */
    private PublishSubject<Boolean> imageUploadingSubject;

    @BindView(R.id.submit_content_subreddit_edittext)
    EditText subredditEditText;
    @BindView(R.id.submit_content_subreddit_textinputlayout)
    TextInputLayout subredditTextInputLayout;
    @BindView(R.id.submit_content_title_edittext)
    EditText titleEditText;
    @BindView(R.id.submit_content_title_textinputlayout)
    TextInputLayout titleTextInputLayout;
    @BindView(R.id.submit_content_contribution_type_container)
    ViewGroup submitContentContributionTypeContainer;
    @BindView(R.id.submit_content_type_radiogroup)
    RadioGroup submitContentTypeRadioGroup;

    @BindView(R.id.text_contribution_textinputlayout)
    TextInputLayout textContributionTextInputLayout;
    @BindView(R.id.layout_component_submit_submission_content_text_layout_container)
    View textContributionLayoutContainer;
    @BindView(R.id.text_contribution_edittext)
    EditText textContributionEditText;
    private TextContributionOptionsComponentViewHolder textContributionOptions;

    @BindView(R.id.submit_content_link_contribution_textinputlayout)
    TextInputLayout linkContributionTextInputLayout;
    @BindView(R.id.layout_component_submit_submission_content_link_layout_container)
    View linkContributionLayoutContainer;
    @BindView(R.id.submit_content_link_contribution_edittext)
    EditText linkContributionEditText;

    @BindView(R.id.layout_component_submit_submission_content_image_layout_container)
    View imageContributionLayoutContainer;
    @BindView(R.id.submit_content_image_select_image_textview)
    TextView imageContributionSelectImageTextView;
    @BindView(R.id.submit_content_image_uploading_status_container)
    View imageContributionImageUploadingStatusContainer;
    @BindView(R.id.submit_content_image_uploading_status_textview)
    TextView imageContributionImageUploadingStatusTextView;
    @BindView(R.id.submit_content_image_uploading_status_progressbar)
    ProgressBar imageContributionImageUploadingStatusProgressBar;
    @BindView(R.id.submit_content_image_preview_imageview)
    ImageView imageContributionImagePreviewImageView;

    @BindView(R.id.submit_content_author_textview)
    TextView usernameTextView;

    @BindView(R.id.submit_content_send_replies_to_inbox_container)
    View submitContentSendRepliesToInboxContainer;
    @BindView(R.id.submit_content_send_replies_to_inbox_switch)
    SwitchCompat submitContentSendRepliesToInboxSwitch;

    @BindView(R.id.floating_action_button)
    FloatingActionButton submitFab;

    /**
     * Each field-validity stream also sets or clears its field's error text as a side effect of
     * the mapping.
     */
    private Observable<Boolean> subredditValidity;
    private Observable<Boolean> titleValidity;
    private Observable<Boolean> linkValidity;
    private Observable<Boolean> contributionTypeValidity;

    /**
     * The argument key must match the one read by getSubredditArgument.
     */
    public static SubmitSubmissionContentFragment newInstance(String subredditName) {
        SubmitSubmissionContentFragment fragment = new SubmitSubmissionContentFragment();

        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_subreddit_name", subredditName);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_submit_content;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidUtils.setAdjustResize(this);

        imageUploadingSubject = PublishSubject.create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        textContributionOptions = new TextContributionOptionsComponentViewHolder(view);

        textContributionOptions.setEditText(textContributionEditText);

        // Special subreddit names, as judged by ReadyUtils, are not prefilled, so the field is
        // left for the user.
        if (!ReadyUtils.isSpecialSubredditName(getSubredditArgument())) {
            this.subredditEditText.setText(getSubredditArgument());
        }

        showSubmittingAs(ReadyPrefs.getCurrentUsername(getActivity()));
        // Tints the indeterminate upload spinner with the theme's primary color.
        imageContributionImageUploadingStatusProgressBar.getIndeterminateDrawable().setColorFilter(ReadyThemeManager.getPrimaryColor(), PorterDuff.Mode.SRC_IN);

        // RxBinding's textChanges emits the current text on subscription, so each field is
        // validated, and an empty one shows its error, as soon as the combined stream below
        // subscribes.
        subredditValidity = RxTextView.textChanges(subredditEditText).map(this::validateSubreddit);
        titleValidity = RxTextView.textChanges(titleEditText).map(this::validateTitle);
        linkValidity = RxTextView.textChanges(linkContributionEditText).map(this::validateLink);

        // Emits only after all three sources have emitted once; the radio group emits its current
        // selection on subscription and the subject is primed further down. For example, with LINK
        // selected and an invalid link it yields false, and switching to TEXT yields true without
        // looking at the link.
        contributionTypeValidity = Observable
                .combineLatest(RxRadioGroup.checkedChanges(submitContentTypeRadioGroup), linkValidity, imageUploadingSubject, this::isValidForType);

        // The button is enabled only when the subreddit, title and content-type checks all pass;
        // any single false gives false.
        disposables.add(Observable
                .combineLatest(subredditValidity, titleValidity, contributionTypeValidity, SubmitSubmissionContentFragment::combineValidations)
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        updateSubmitButton((Boolean) o);
                    }

                    private void updateSubmitButton(Boolean enabled) {
                        // The enabled state is applied before the activity check; without an
                        // activity there is no context for the grey color, so only the tint is
                        // skipped.
                        submitFab.setEnabled(enabled);
                        if (getActivity() == null) {
                            return;
                        }

                        if (enabled) {
                            submitFab.setBackgroundTintList(ColorStateList.valueOf(ReadyThemeManager.getPrimaryColor()));
                        } else {
                            submitFab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.md_grey_500)));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception thrown by a validator ends this stream, after which the
                        // button keeps its last state.
                        Timber.v(e, "");
                    }

                    @Override
                    public void onComplete() {
                        Timber.v("");
                    }
                })
        );

        // Tapping the FAB runs submit() by way of onSubmitClicked.
        submitFab.setOnClickListener(this::onSubmitClicked);
        // Needed after the subscription above: without a first value from the PublishSubject,
        // combineLatest never emits and the button state is never set.
        imageUploadingSubject.onNext(false);

        // Checking the link option makes checkedChanges emit, which runs isValidForType and shows
        // the link container as the default type.
        submitContentTypeRadioGroup.check(R.id.submit_content_type_link_radiobutton);

        submitContentSendRepliesToInboxContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitContentSendRepliesToInboxSwitch.toggle();
            }
        });

        imageContributionSelectImageTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImage();
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SafeUtils.disposeSafely(disposables);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQ_STORAGE_PERMISSION_PICK_IMAGE) {
            // Only the first result is checked, since one permission was requested; on grant the
            // picker is opened again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage();
            } else {
                SnackbarUtils.makeSnackbarForActivity(getActivity(), "Storage permission required", Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public String provideToolbarSubtitle() {
        return "";
    }

    @Override
    public String provideToolbarTitle() {
        return "Submit Content";
    }

    /**
     * Logical AND of the three checks; for example true, true, false gives false.
     */
    private static Boolean combineValidations(Boolean subredditValid, Boolean titleValid, Boolean contributionTypeValid) throws Exception {
        return subredditValid && titleValid && contributionTypeValid;
    }

    private void showSubmittingAs(String username) {
        usernameTextView.setText("Submitting As " + username);
    }

    private Boolean validateLink(CharSequence link) throws Exception {
        String linkStr = link.toString().trim();

        if (linkStr.isEmpty()) {
            this.linkContributionTextInputLayout.setError("Link cannot be empty");
            return false;
        } else {
            try {
                new URL(linkStr);

                if (Patterns.WEB_URL.matcher(linkStr).matches()) {
                    this.linkContributionTextInputLayout.setError(null);
                    return true;
                } else {
                    this.linkContributionTextInputLayout.setError("Link format invalid");
                    return false;
                }
            } catch (MalformedURLException e) {
                this.linkContributionTextInputLayout.setError("Link format invalid");
                return false;
            }
        }
    }

    /**
     * Sets container visibility from the checked radio id first, because getContributionType below
     * reads the type from that visibility. An unmatched id, such as the -1 RxRadioGroup reports
     * when nothing is checked, leaves visibility unchanged.
     */
    private Boolean isValidForType(Integer checkedId, Boolean linkValid, Boolean imageUploading) throws Exception {
        switch (checkedId.intValue()) {
            case R.id.submit_content_type_text_radiobutton:
                linkContributionLayoutContainer.setVisibility(View.GONE);
                textContributionLayoutContainer.setVisibility(View.VISIBLE);
                imageContributionLayoutContainer.setVisibility(View.GONE);
                break;

            case R.id.submit_content_type_link_radiobutton:
                linkContributionLayoutContainer.setVisibility(View.VISIBLE);
                textContributionLayoutContainer.setVisibility(View.GONE);
                imageContributionLayoutContainer.setVisibility(View.GONE);
                break;

            case R.id.submit_content_type_image_radiobutton:
                linkContributionLayoutContainer.setVisibility(View.GONE);
                textContributionLayoutContainer.setVisibility(View.GONE);
                imageContributionLayoutContainer.setVisibility(View.VISIBLE);
                break;
        }

        // TEXT is always valid here; LINK follows the link field check and IMAGE follows the
        // upload flag.
        switch (getContributionType()) {
            case TEXT:
                return true;
            case LINK:
                return linkValid;
            case IMAGE:
                return imageUploading;
            default:
                return true;
        }
    }

    private Boolean validateTitle(CharSequence title) throws Exception {
        String titleStr = title.toString().trim();

        // The title is trimmed before measuring, so "   " counts as empty, and 300 characters pass
        // while 301 fail.
        if (titleStr.isEmpty()) {
            this.titleTextInputLayout.setError("Title cannot be empty");
            return false;
        } else if (titleStr.length() > 300) {
            this.titleTextInputLayout.setError("Title exceeds maximum characters");
            return false;
        }

        this.titleTextInputLayout.setError(null);
        return true;
    }

    private Boolean validateSubreddit(CharSequence subreddit) throws Exception {
        String subredditStr = subreddit.toString().trim();

        if (subredditStr.isEmpty()) {
            this.subredditTextInputLayout.setError("Subreddit cannot be empty");
            return false;
        } else {
            // The format rule lives in RedditUtils.isValidSubredditName; an empty string is
            // reported separately before it.
            if (RedditUtils.isValidSubredditName(subredditStr)) {
                this.subredditTextInputLayout.setError(null);
                return true;
            } else {
                this.subredditTextInputLayout.setError("Subreddit format invalid");
                return false;
            }
        }
    }

    private void pickImage() {
        // Without storage permission this only requests it; onRequestPermissionsResult calls back
        // into pickImage when it is granted.
        if (!AndroidUtils.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AndroidUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQ_STORAGE_PERMISSION_PICK_IMAGE);
        } else {
            new TedBottomPicker.Builder(getActivity())
                    .d(ReadyThemeManager.getMainCardBackgroundColor())
                    .setTitle("Select Image")
                    .setOnImageSelectedListener((Uri uri) -> {
                        // Each picked image is uploaded right away.
                        uploadImage(uri);
                    })
                    .create()
                    .show(getFragmentManager());
        }
    }

    private void uploadImage(final Uri uri) {
        // Set before uploading so that onComplete of an earlier upload still running can tell it
        // is stale and skip updating the UI.
        selectedImageUri = uri;
        // Shows a preview 650 pixels wide; Integer.MIN_VALUE is Glide's marker for keeping the
        // original size in that dimension.
        GlideApp.with(this).load(uri).apply(new RequestOptions().override(650, Integer.MIN_VALUE)).into(imageContributionImagePreviewImageView);
        File image = new File(uri.getPath());

        // Pushing false disables the submit button for the IMAGE type while this upload runs.
        imageUploadingSubject.onNext(false);
        imageContributionImageUploadingStatusTextView.setText("Uploading");
        imageContributionImageUploadingStatusProgressBar.setVisibility(View.VISIBLE);
        imageContributionImageUploadingStatusContainer.setVisibility(View.VISIBLE);
        disposables.add(imgurApi.uploadImage(image).subscribeWith(new DisposableObserver<ImgurEndpointResponse>() {
            @Override
            public void onNext(ImgurEndpointResponse imgurEndpointResponse) {
                onImageUploaded(imgurEndpointResponse);
            }

            private void onImageUploaded(ImgurEndpointResponse imgurEndpointResponse) {
                // Only successful responses are stored; a failed one leaves no entry, so
                // onComplete emits false.
                if (imgurEndpointResponse.isSuccess()) {
                    if (uploadedImages == null) {
                        uploadedImages = new HashMap<>();
                    }

                    uploadedImages.put(uri, imgurEndpointResponse);
                }
            }

            @Override
            public void onError(Throwable e) {
                Timber.v(e, "");
                // On failure the preview is cleared and the status stays visible with an error
                // message and the spinner hidden. No value is pushed to imageUploadingSubject, so
                // it keeps the false set when the upload started.
                GlideApp.with(getContext()).clear(imageContributionImagePreviewImageView);
                imageContributionImageUploadingStatusTextView.setText("Error Uploading");
                imageContributionImageUploadingStatusContainer.setVisibility(View.VISIBLE);
                imageContributionImageUploadingStatusProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                // A newer pick has changed selectedImageUri, so this result must not touch the
                // status view or the button state.
                if (!uri.equals(selectedImageUri)) {
                    return;
                }
                imageContributionImageUploadingStatusContainer.setVisibility(View.GONE);
                // True only when this Uri has a stored successful response, which is what submit()
                // relies on for the IMAGE case.
                imageUploadingSubject.onNext(uploadedImages != null && uploadedImages.containsKey(uri));
            }
        }));
    }

    private void onSubmitClicked(View view) {
        submit();
    }

    private void submit() {
        // Fields are trimmed here as in the validators, so what is sent matches what was checked.
        String subreddit = getSubredditText().trim();
        String title = getTitleText().trim();
        String textContributionText = getTextContributionText().trim();
        Observable<SubmissionComposite> submitObservable = null;

        // The type comes from the visible container, the same source isValidForType used when it
        // enabled the button.
        if (getContributionType() != null) {
            switch (getContributionType()) {
                case TEXT:
                    submitObservable = getRedditApi().submitText(subreddit, title, textContributionText);
                    break;

                case LINK:
                    String linkContributionText = getLinkText().trim();

                    try {
                        // The link already passed validateLink to enable the button, so parsing is
                        // expected to succeed; if it throws, submitObservable stays null and
                        // nothing is sent.
                        URL link = new URL(linkContributionText);
                        submitObservable = getRedditApi().submitLink(subreddit, title, link);

                    } catch (MalformedURLException e) {
                        // This should not be possible here since the link is already validated.
                    }

                    break;

                case IMAGE:
                    // The button is enabled for IMAGE only after onComplete found an entry for
                    // selectedImageUri, so this lookup expects a stored response and posts its
                    // returned link as a link submission.
                    String link = uploadedImages.get(selectedImageUri).getImgurData().getLink();

                    try {
                        URL url = new URL(link);
                        submitObservable = getRedditApi().submitLink(subreddit, title, url);

                    } catch (MalformedURLException e) {
                        // Nothing is submitted for a malformed link.
                    }
                    break;
            }
        }

        // A null observable, left by a failed URL parse, makes the tap do nothing.
        if (submitObservable != null) {
            disposables.add(submitObservable.subscribeWith(new DisposableObserver<SubmissionComposite>() {
                @Override
                public void onNext(SubmissionComposite submissionComposite) {
                    onSubmitted(submissionComposite);
                }

                private void onSubmitted(SubmissionComposite submissionComposite) {
                    // Applies the inbox-replies switch to the new submission; the result of that
                    // call is not observed.
                    getRedditApi().sendRepliesToInbox(submissionComposite, submitContentSendRepliesToInboxSwitch.isChecked()).subscribe();
                    // Opens the new submission, then finishes this activity.
                    getActivity().startActivity(SubmissionWithCommentsActivity.createIntentFromComposite(getActivity(), submissionComposite));
                    SafeUtils.finishSafely(getActivity());

                }

                @Override
                public void onError(Throwable e) {
                    String errorMessage;

                    // The SUBREDDIT_NOEXIST text is checked first, whatever the exception type;
                    // otherwise an ApiException gives its explanation and anything else its
                    // localized message. For example, posting to "foo" when that error text comes
                    // back shows 'Subreddit "foo" does not exist'.
                    if (e.getMessage() != null && e.getMessage().contains("SUBREDDIT_NOEXIST")) {
                        errorMessage = "Subreddit \"" + subreddit + "\" does not exist";
                    } else if (e instanceof ApiException) {
                        errorMessage = ((ApiException) e).getExplanation();
                    } else {
                        errorMessage = e.getLocalizedMessage();
                    }


                    MaterialDialogUtils.createBuilder(getActivity())
                            .content(errorMessage)
                            .title("Error Submitting Submission")
                            .negativeText("Cancel")
                            .show();
                }

                @Override
                public void onComplete() {

                }
            }));
        }
    }

    private SubmissionContentType getContributionType() {
        // Checked in the order TEXT, LINK, IMAGE, so the first visible container wins; if none is
        // visible the type falls back to LINK, matching the default radio selection.
        if (ViewUtils.isVisible(textContributionLayoutContainer)) {
            return SubmissionContentType.TEXT;
        } else if (ViewUtils.isVisible(linkContributionLayoutContainer)) {
            return SubmissionContentType.LINK;
        } else if (ViewUtils.isVisible(imageContributionLayoutContainer)) {
            return SubmissionContentType.IMAGE;
        } else {
            return SubmissionContentType.LINK;
        }
    }

    private String getSubredditText() {
        return subredditEditText.getText().toString();
    }

    private String getTitleText() {
        return titleEditText.getText().toString();
    }

    private String getTextContributionText() {
        return textContributionEditText.getText().toString();
    }

    private String getLinkText() {
        return linkContributionEditText.getText().toString();
    }

    private String getSubredditArgument() {
        // Reads the key written by newInstance, which holds null when the activity received no
        // subreddit extra.
        return getArguments().getString("bundle_key_subreddit_name");
    }
}
