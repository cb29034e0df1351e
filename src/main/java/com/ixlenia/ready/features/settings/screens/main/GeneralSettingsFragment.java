/*
 * Builds the general settings screen. It holds switches for volume-key navigation, background
 * retry, the scrollbar and several NSFW options, plus a back-button row that opens a popup of enum
 * names and saves the pick through ReadyPrefs. Turning the NSFW filter off for the first time goes
 * through a warning dialog. The filter stays on in ReadyPrefs until the user presses Disable more
 * than three seconds after the dialog appeared. After one successful disable, later toggles skip
 * the dialog. The dialog's dismiss handler copies the stored value back into the switch.
 */
package com.ixlenia.ready.features.settings.screens.main;

import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.settings.screens.SettingsFragment;
import com.ixlenia.ready.other.materialdialog.MaterialDialogUtils;
import com.ixlenia.ready.utils.ObjectCreationUtils;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.PopupMenuItem;
import com.ixlenia.ready.view.customviews.settings.models.preferences.Preference;
import com.ixlenia.ready.view.customviews.settings.models.preferences.PreferenceItem;
import com.ixlenia.ready.view.customviews.settings.models.preferences.SwitchPreference;
import com.ixlenia.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class GeneralSettingsFragment extends SettingsFragment {

    /**
     * Handles the Disable button of the NSFW warning, measured from startTimeMillis taken just
     * before the dialog was built. Example: pressing Disable after 2500 ms fails the test, so the
     * toast shows and the filter is saved as on. At 3500 ms it is saved as off. Exactly 3000 ms
     * still fails because the comparison is strict.
     */
    private void onNsfwWarningResult(long startTimeMillis, MaterialDialog dialog, DialogAction action) {
        // Only accept the disable if the user waited long enough to read the warning
        if (TimeUtils.millisSince(startTimeMillis) > 3000L) {
            // This is recorded before the filter is turned off, so the next time the switch is
            // turned off the dialog is skipped.
            ReadyPrefs.setHasDisabledNsfwContentFilterBefore(getContext(), true);
            ReadyPrefs.setFilterNsfwContent(getContext(), false);
        } else {
            Toast.makeText(getContext(), "Unsuccessful, please re-read the full warning message", Toast.LENGTH_LONG).show();
            // Writing true keeps the stored value on, and the dismiss handler then copies that
            // back into the switch.
            ReadyPrefs.setFilterNsfwContent(getContext(), true);
        }
    }

    /**
     * The popup entries are the names of the BackButtonPressedAtMainFeedBehaviour constants, and
     * the pick comes back through onBackButtonBehaviourSelected.
     */
    private void showBackButtonBehaviourMenu(View anchor) {
        showStringMenu(anchor, ObjectCreationUtils.getEnumNames(ReadyPrefs.BackButtonPressedAtMainFeedBehaviour.class), this::onBackButtonBehaviourSelected);
    }

    /**
     * The index is ignored. The setting is recovered from the entry text via fromString, so the
     * menu text and fromString must match. The row's summary is not refreshed here.
     */
    private void onBackButtonBehaviourSelected(int index, PopupMenuItem item) {
        ReadyPrefs.BackButtonPressedAtMainFeedBehaviour setting = ReadyPrefs.BackButtonPressedAtMainFeedBehaviour.fromString(item.getString());
        ReadyPrefs.setBackButtonPressedAtMainFeedBehaviour(getActivity(), setting);
    }

    @Override
    protected List<PreferenceItem> getPreferenceItems() {
        getActivity();
        List<PreferenceItem> preferenceItemList = new ArrayList<>();

        SwitchPreference useStrictNsfwImageFiltering = new SwitchPreference(getActivity(), "pref_should_use_strict_nsfw_image_filtering");
        useStrictNsfwImageFiltering.setTitle("Use overbearing NSFW image filter");
        useStrictNsfwImageFiltering.setSummary("If you have filter or obfuscate NSFW content enabled, this will hide most subreddit banners/icons and most comment link previews just in case since there is no way I can know whether they're NSFW. Not generally recommended.");
        useStrictNsfwImageFiltering.setDefaultValue(false);
        useStrictNsfwImageFiltering.setIcon(R.drawable.eye_off_outline);

        SwitchPreference filterNsfwContent = new SwitchPreference(getActivity(), "pref_filter_nsfw_content");
        filterNsfwContent.setTitle("Filter NSFW Content");
        filterNsfwContent.setIcon(R.drawable.eye_off_outline);
        filterNsfwContent.setDefaultValue(true);
        // The listener writes the value itself through ReadyPrefs, sets the row's state and asks
        // the adapter to redraw that row, so the stored value and the drawn switch stay in step.
        filterNsfwContent.setOverridingOnCheckedChangeListener((compoundButton, isChecked) -> {
            // Turning the filter on is never gated; it is saved and shown at once.
            if (isChecked) {
                filterNsfwContent.setState(true);
                ReadyPrefs.setFilterNsfwContent(getContext(), true);
                getPreferenceAdapter().notifyItemChanged(filterNsfwContent);
            } else {
                // A user who has completed the timed disable once can turn the filter off with no
                // dialog.
                if (ReadyPrefs.hasDisabledNsfwContentFilterBefore(getContext())) {
                    filterNsfwContent.setState(false);
                    ReadyPrefs.setFilterNsfwContent(getContext(), false);
                    getPreferenceAdapter().notifyItemChanged(filterNsfwContent);
                } else {
                    // The filter is saved as on before the dialog appears, so any outcome other
                    // than a timely Disable leaves filtering on.
                    ReadyPrefs.setFilterNsfwContent(getContext(), true);
                    // This is the wall-clock start of the reading period that onNsfwWarningResult
                    // measures against.
                    long startTimeMillis = System.currentTimeMillis();
                    MaterialDialogUtils.createColoredBuilder(getContext(), ContextCompat.getColor(getContext(), R.color.md_red_500))
                            .title("ATTENTION")
                            .content("Are you sure you want to disable the filter for NSFW content? Please read this warning and WAIT 3 SECONDS before pressing disable. Do not disable the filter if you are under 18 as you may see explicit content.")
                            .positiveText("Disable")
                            .negativeText("Cancel")
                            .onPositive((dialog, action) -> onNsfwWarningResult(startTimeMillis, dialog, action))
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    ReadyPrefs.setFilterNsfwContent(getContext(), true);
                                }
                            })
                            .dismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    // The switch now shows the stored value: on after Cancel or an
                                    // early Disable, and off only after a successful Disable.
                                    filterNsfwContent.setState(ReadyPrefs.shouldFilterNsfwContent(getContext()));
                                    getPreferenceAdapter().notifyItemChanged(filterNsfwContent);
                                }
                            }
                            ).show();
                }
            }
        });

        SwitchPreference blurNsfwImages = new SwitchPreference(getActivity(), "pref_hide_nsfw_previews");
        blurNsfwImages.setTitle("Obfuscate NSFW Content");
        blurNsfwImages.setSummary("Show placeholder for NSFW Content until clicked on");
        blurNsfwImages.setIcon(R.drawable.ic_blur_on_white_24dp);
        blurNsfwImages.setDefaultValue(true);

        SwitchPreference navigateContentWithVolumeKeys = new SwitchPreference(getActivity(), "pref_navigate_content_with_volume_keys");
        navigateContentWithVolumeKeys.setTitle("Navigate content with volume keys");
        navigateContentWithVolumeKeys.setSummary("You can temporarily disable the volume key override by pressing both volume keys at once. May not work on some devices.");
        navigateContentWithVolumeKeys.setIcon(R.drawable.arrow_down_drop_circle_outline);
        navigateContentWithVolumeKeys.setDefaultValue(false);

        SwitchPreference showScrollbar = new SwitchPreference(getActivity(), "should_show_scrollbar");
        showScrollbar.setTitle("Show Scrollbar");
        showScrollbar.setIcon(R.drawable.ic_format_line_spacing_white_24dp);

        SwitchPreference hideNsfwSubreddits = new SwitchPreference(getActivity(), "hide_nsfw_subreddits_from_search");
        hideNsfwSubreddits.setTitle("Hide certain NSFW Subreddits from search");
        hideNsfwSubreddits.setSummary("Hide most NSFW subreddits from drawer search. Does not include subreddits you are subscribed to.");
        hideNsfwSubreddits.setIcon(R.drawable.eye_off_outline);

        SwitchPreference automaticallyRetryFailedActions = new SwitchPreference(getActivity(), "pref_should_automatically_retry_failed_actions_in_background");
        automaticallyRetryFailedActions.setDefaultValue(true);
        automaticallyRetryFailedActions.setTitle("Retry failed actions in background");
        automaticallyRetryFailedActions.setSummary("If actions such as voting, saving, deleting, etc fail, usually due to a spotty or offline connection, Ready can reattempt those actions for you later in the background.");
        automaticallyRetryFailedActions.setIcon(R.drawable.ic_refresh_white_24dp);

        // This row is built without a key; its value is read from and written to ReadyPrefs
        // directly.
        Preference backBackButtonBehaviour = new Preference(getActivity());
        backBackButtonBehaviour.setTitle("Back Button At Main Feed Behaviour");
        backBackButtonBehaviour.setSummary("Sets what happens when back button pressed at main feed");
        // The summary shown is the current behaviour's name, read when the list is built.
        backBackButtonBehaviour.setSummary(ReadyPrefs.getBackButtonPressedAtMainFeedBehaviour(getActivity()).toString());
        backBackButtonBehaviour.setIcon(R.drawable.ic_arrow_left_white_24dp);
        backBackButtonBehaviour.setOnClickListener(view -> showBackButtonBehaviourMenu(view));

        // Rows show in the order they are added, which differs from the order they are built.
        preferenceItemList.add(navigateContentWithVolumeKeys);
        preferenceItemList.add(automaticallyRetryFailedActions);
        preferenceItemList.add(showScrollbar);
        // The NSFW filter and blur rows appear only when hasLastAuthenticatedUser is true. The
        // subreddit-hiding row appears only when hasAuthenticatedUsers is true.
        if (ReadyPrefs.hasLastAuthenticatedUser(getContext())) {
            preferenceItemList.add(filterNsfwContent);
            preferenceItemList.add(blurNsfwImages);
        }
        if (ReadyPrefs.hasAuthenticatedUsers(getContext())) {
            preferenceItemList.add(hideNsfwSubreddits);
        }
        preferenceItemList.add(useStrictNsfwImageFiltering);
        preferenceItemList.add(backBackButtonBehaviour);

        return preferenceItemList;
    }
}
