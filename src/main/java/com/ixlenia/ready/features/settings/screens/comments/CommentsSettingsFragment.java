/*
 * Builds the Comments settings list: a group of comment behaviour rows and a group of inline link
 * preview switches, framed by 5 dp spacing items. Enum-valued rows open a menu of enum names
 * through the inherited showStringMenu, and the chosen text is turned back into a value with the
 * enum's fromString before being written to ReadyPrefs. The preview amount row opens a
 * numeric-input dialog that warns about values of 10 or more while typing, saves on Confirm and
 * hides the keyboard after dismissal. Switch rows are set up here with only a key, text, an
 * optional icon and a default value.
 */
package com.ixlenia.ready.features.settings.screens.comments;

import android.content.DialogInterface;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.settings.screens.SettingsFragment;
import com.ixlenia.ready.model.reddit.CommentSort;
import com.ixlenia.ready.other.materialdialog.MaterialDialogUtils;
import com.ixlenia.ready.utils.ObjectCreationUtils;
import com.ixlenia.ready.utils.SnackbarUtils;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.MaterialListPopupWindow;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.PopupMenuItem;
import com.ixlenia.ready.view.customviews.settings.models.preferences.Preference;
import com.ixlenia.ready.view.customviews.settings.models.preferences.PreferenceGroup;
import com.ixlenia.ready.view.customviews.settings.models.preferences.PreferenceItem;
import com.ixlenia.ready.view.customviews.settings.models.preferences.SpacingItem;
import com.ixlenia.ready.view.customviews.settings.models.preferences.SwitchPreference;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentsSettingsFragment extends SettingsFragment {

    /**
     * The picked menu text is mapped back with fromString, so it must match the strings
     * getEnumNames produced.
     */
    private void onCollapseStatusSelected(int position, PopupMenuItem item) {
        // Only the item text decides the stored value, so reordering the menu does not change what
        // gets saved.
        ReadyPrefs.setCommentDefaultCollapseStatus(getActivity(),
                ReadyPrefs.CommentDefaultCollapseStatus.fromString(item.getString()));
    }

    /**
     * Offers the names getEnumNames returns for CommentDefaultCollapseStatus with nothing removed,
     * unlike the sort menu below; the handler above stores the pick.
     */
    private void showCollapseStatusMenu(View v) {
        showStringMenu(
                v,
                ObjectCreationUtils.getEnumNames(ReadyPrefs.CommentDefaultCollapseStatus.class),
                (position, item) -> onCollapseStatusSelected(position, item)
        );
    }

    @Override
    protected List<PreferenceItem> getPreferenceItems() {
        List<PreferenceItem> items = new ArrayList<>();

        // The summary is read once from the stored sort while the list is built.
        Preference defaultCommendSortPreference = new Preference(getActivity());
        defaultCommendSortPreference.setTitle("Default Comment Sort");
        defaultCommendSortPreference.setSummary(ReadyPrefs.getDefaultCommentSort(getActivity()).toString());
        defaultCommendSortPreference.setIcon(R.drawable.ic_sort_white_24dp);
        defaultCommendSortPreference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh name list is fetched on each click because three names are removed from
                // it. Removal goes by toString text, so it only matches when getEnumNames yields
                // the same strings; List.remove leaves the list unchanged for a name it does not
                // contain.
                List<String> commentSortsStrings = ObjectCreationUtils.getEnumNames(CommentSort.class);
                commentSortsStrings.remove(CommentSort.HOT.toString());
                commentSortsStrings.remove(CommentSort.RANDOM.toString());
                commentSortsStrings.remove(CommentSort.LIVE.toString());

                showStringMenu(v, commentSortsStrings, new MaterialListPopupWindow.OnMenuItemSelectedListener() {
                    @Override
                    public void onMenuItemSelected(int position, PopupMenuItem item) {
                        // Maps the picked text back to a CommentSort; since HOT, RANDOM and LIVE
                        // are not offered, only the remaining sorts can be stored from this menu.
                        CommentSort commentSort = CommentSort.fromString(item.getString());
                        ReadyPrefs.setDefaultCommentSort(getActivity(), commentSort);
                    }
                });
            }
        });

        Preference commentCollapsePreference = new Preference(getActivity());
        commentCollapsePreference.setTitle("Default Comment Collapse Status");
        // The summary is the stored collapse status's toString, read at build time.
        commentCollapsePreference.setSummary(ReadyPrefs.getCommentDefaultCollapseStatus(getActivity()).toString());
        commentCollapsePreference.setIcon(R.drawable.ic_format_align_justify_white_24dp);
        commentCollapsePreference.setOnClickListener(v -> {
            showCollapseStatusMenu(v);
        });

        // The summary wording follows the stored flag at build time: true means click opens
        // options and long click collapses children, false gives the reverse. The switch defaults
        // to false.
        SwitchPreference commentClickAndLongClickSwappedPreference = new SwitchPreference(getActivity(), "pref_comment_click_and_long_click_action_swapped");
        commentClickAndLongClickSwappedPreference.setTitle("Swap comment click and long click action");
        commentClickAndLongClickSwappedPreference.setSummary(ReadyPrefs.isCommentClickAndLongClickActionSwapped(getActivity()) ? "Click opens comment options, long click collapses child comments" : "Click collapses child comments, long click opens comment options");
        commentClickAndLongClickSwappedPreference.setIcon(R.drawable.ic_touch_app_white_24dp);
        commentClickAndLongClickSwappedPreference.setDefaultValue(false);

        // Defaults to true, unlike the swap switch; its summary comes from a string resource.
        SwitchPreference shouldEnableMultitapGesturesComments = new SwitchPreference(getActivity(), "should_enable_multitap_gestures_comments");
        shouldEnableMultitapGesturesComments.setTitle("Enable double tap to upvote and triple tap to downvote");
        shouldEnableMultitapGesturesComments.setSummary(getString(R.string.pref_multitap_gesture_summary));
        shouldEnableMultitapGesturesComments.setIcon(R.drawable.ic_touch_app_white_24dp);
        shouldEnableMultitapGesturesComments.setDefaultValue(true);

        // Edits how many comments comment preview shows; the advice in this summary to stay under
        // 10 matches the warning threshold in the text watcher below.
        Preference commentPreviewAmount = new Preference(getActivity());
        commentPreviewAmount.setTitle("Comment Preview Amount");
        commentPreviewAmount.setSummary("Number of comments to show when using comment preview. More comments will take longer to query. Value under 10 recommended.");
        commentPreviewAmount.setIcon(R.drawable.ic_chat_bubble_white_24dp);
        commentPreviewAmount.setOnClickListener(new View.OnClickListener() {
            // Run by the dialog's Confirm button: reads the edit text by id from the dialog,
            // parses it, and saves it only if parsing succeeds.
            private void savePreviewAmount(MaterialDialog dialog, DialogAction which) {
                EditText editText = (EditText) dialog.findViewById(R.id.dialog_edittext);

                // -1 means nothing was saved. Empty text, or a number too large for an int such as
                // "99999999999", makes parseInt throw, the save is skipped and the value stays -1.
                int previewAmount = -1;
                try {
                    previewAmount = Integer.parseInt(editText.getText().toString());
                    ReadyPrefs.setNumberOfCommentsToPreview(getContext(), previewAmount);
                } catch (Exception e) {

                }

                // This is how the -1 left by a failed parse reaches the user; the snackbar is
                // attached to this fragment.
                if (previewAmount < 0) {
                    SnackbarUtils.makeSnackbarForFragment(CommentsSettingsFragment.this, "Invalid value entered", Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onClick(View v) {
                // customView's false argument keeps dialog_edittext out of a scroll wrapper;
                // onPositive ties savePreviewAmount to Confirm only, so Cancel closes the dialog
                // without saving.
                MaterialDialog.Builder builder = MaterialDialogUtils.createBuilder(getContext())
                        .customView(R.layout.dialog_edittext, false)
                        .title("Comment Preview Amount")
                        .positiveText("Confirm")
                        .negativeText("Cancel")
                        .onPositive((dialog, which) -> {
                            savePreviewAmount(dialog, which);
                        })
                        .dismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Hide the keyboard shortly after the dialog is gone
                                AndroidUtils.postDelayed(50, new Runnable() {
                                    @Override
                                    public void run() {
                                        // The fragment can be detached during the 50 ms delay, in
                                        // which case getActivity() returns null and the keyboard
                                        // calls are skipped.
                                        if (getActivity() != null) {
                                            AndroidUtils.hideKeyboard(getActivity());

                                            // A second call targets the focused view;
                                            // getCurrentFocus returns null when nothing has focus,
                                            // hence the check.
                                            if (getActivity().getCurrentFocus() != null) {
                                                AndroidUtils.hideKeyboard(getActivity().getCurrentFocus());
                                            }
                                        }
                                    }
                                });
                            }
                        });

                // The dialog's views can only be found once it has been shown, so every lookup
                // below comes after show().
                MaterialDialog dialog = builder.show();

                TextInputLayout textInputLayout = (TextInputLayout) dialog.findViewById(R.id.dialog_textinputlayout);
                TextInputEditText dialogEditText = (TextInputEditText) dialog.findViewById(R.id.dialog_edittext);
                // The number input type keeps the keyboard numeric, but the parsing here and in
                // savePreviewAmount still catches text that is not a valid int.
                dialogEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Pre-fills the stored amount, for example 5, and moveCursorToEnd below puts the
                // caret after it.
                dialogEditText.setText(String.valueOf(ReadyPrefs.getNumberOfCommentsToPreview(getContext())));
                // Live validation only sets the layout's error text; it does not block Confirm,
                // which parses again on its own.
                dialogEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Empty text clears the error here, yet Confirm on empty text fails to
                        // parse and shows the snackbar.
                        if (s.length() == 0) {
                            textInputLayout.setError(null);
                        } else {
                            try {
                                int previewAmount = Integer.parseInt(s.toString());

                                // Example: "12" shows the recommendation, "9" clears it, and
                                // "99999999999" overflows parseInt, lands in the catch and shows
                                // Invalid Value.
                                if (previewAmount >= 10) {
                                    textInputLayout.setError("Amount under 10 recommended");
                                } else {
                                    textInputLayout.setError(null);
                                }
                            } catch (Exception e) {
                                textInputLayout.setError("Invalid Value");
                            }
                        }
                    }
                });
                ViewUtils.moveCursorToEnd(dialogEditText);
                // Opens the keyboard on the input layout once the dialog and its pre-filled text
                // are ready.
                AndroidUtils.showKeyboard(textInputLayout);
            }
        });

        // The five comment behaviour rows, added in the order they appear on screen.
        PreferenceGroup commentSettingsRemovedGroup = new PreferenceGroup();
        commentSettingsRemovedGroup.setTitle("Comments");
        commentSettingsRemovedGroup.addItem(defaultCommendSortPreference);
        commentSettingsRemovedGroup.addItem(commentCollapsePreference);
        commentSettingsRemovedGroup.addItem(commentClickAndLongClickSwappedPreference);
        commentSettingsRemovedGroup.addItem(shouldEnableMultitapGesturesComments);
        commentSettingsRemovedGroup.addItem(commentPreviewAmount);


        // Master preview switch at the head of the second group; the six category switches after
        // it have no icon, and the first two say in their summaries that they take precedence over
        // the rest.
        SwitchPreference showInlinePreviewsForContentLinks = new SwitchPreference(getActivity(), "pref_should_show_inline_link_previews");
        showInlinePreviewsForContentLinks.setTitle("Show Inline Link Previews");
        showInlinePreviewsForContentLinks.setDefaultValue(true);
        showInlinePreviewsForContentLinks.setIcon(R.drawable.link_icon_white);

        SwitchPreference showInlinePreviewsForHardToClickLinks = new SwitchPreference(getActivity(), "pref_should_show_inline_link_previews_for_hard_to_click_links");
        showInlinePreviewsForHardToClickLinks.setTitle("Show for ALL short, hard to click links");
        showInlinePreviewsForHardToClickLinks.setSummary("Show for all links that are short. Will take precedence over settings below");
        showInlinePreviewsForHardToClickLinks.setDefaultValue(true);

        SwitchPreference showInlinePreviewsForNamedLinks = new SwitchPreference(getActivity(), "pref_should_show_inline_link_previews_for_named_links");
        showInlinePreviewsForNamedLinks.setTitle("Show for ALL named links");
        showInlinePreviewsForNamedLinks.setSummary("Show for all named links like \"Best Video\" instead of \"https://www.youtube.com/watch?v=dQw4w9WgXcQ\". Will take precedence over settings below");
        showInlinePreviewsForNamedLinks.setDefaultValue(true);

        SwitchPreference showInlinePreviewsForContentLinks1 = new SwitchPreference(getActivity(), "pref_should_show_inline_link_previews_for_content_links");
        showInlinePreviewsForContentLinks1.setTitle("Show for content links");
        showInlinePreviewsForContentLinks1.setSummary("Show for content links to images, gifs, videos, etc");
        showInlinePreviewsForContentLinks1.setDefaultValue(true);

        // The Reddit, subreddit/user and other-link switches default to false, while the master,
        // short-link, named-link and content-link switches default to true.
        SwitchPreference showInlinePreviewsForRedditLinks = new SwitchPreference(getActivity(), "pref_should_show_inline_link_previews_for_reddit_links");
        showInlinePreviewsForRedditLinks.setTitle("Show for Reddit links");
        showInlinePreviewsForRedditLinks.setSummary("Show for links to other content on Reddit.com");
        showInlinePreviewsForRedditLinks.setDefaultValue(false);

        SwitchPreference showInlinePreviewsForSubredditAndUserLinks = new SwitchPreference(getActivity(), "pref_should_show_inline_link_previews_for_subreddit_and_user_links");
        showInlinePreviewsForSubredditAndUserLinks.setTitle("Show for subreddit and user links");
        showInlinePreviewsForSubredditAndUserLinks.setSummary("Show for links such as /r/ExampleCommunity and /u/ExampleUser");
        showInlinePreviewsForSubredditAndUserLinks.setDefaultValue(false);

        SwitchPreference showInlinePreviewsForWebLinks = new SwitchPreference(getActivity(), "pref_should_show_inline_link_previews_for_web_links");
        showInlinePreviewsForWebLinks.setTitle("Show for any other links");
        showInlinePreviewsForWebLinks.setSummary("Show for any other links not in any of the above categories");
        showInlinePreviewsForWebLinks.setDefaultValue(false);

        // Rows are added in the order the summaries describe: master switch, the two overriding
        // categories, then the narrower ones.
        PreferenceGroup commentInlineLinkPreviewsGroup = new PreferenceGroup();
        commentInlineLinkPreviewsGroup.setTitle("Inline Link Previews");
        commentInlineLinkPreviewsGroup.addItem(showInlinePreviewsForContentLinks);
        commentInlineLinkPreviewsGroup.addItem(showInlinePreviewsForHardToClickLinks);
        commentInlineLinkPreviewsGroup.addItem(showInlinePreviewsForNamedLinks);
        commentInlineLinkPreviewsGroup.addItem(showInlinePreviewsForContentLinks1);
        commentInlineLinkPreviewsGroup.addItem(showInlinePreviewsForRedditLinks);
        commentInlineLinkPreviewsGroup.addItem(showInlinePreviewsForSubredditAndUserLinks);
        commentInlineLinkPreviewsGroup.addItem(showInlinePreviewsForWebLinks);

        // Spacing items of 5 dp, converted to pixels, pad the list above and below the two groups.
        items.add(new SpacingItem(AndroidUtils.dpToPx(5.0)));
        items.add(commentSettingsRemovedGroup);
        items.add(commentInlineLinkPreviewsGroup);
        items.add(new SpacingItem(AndroidUtils.dpToPx(5.0)));
        return items;
    }
}
