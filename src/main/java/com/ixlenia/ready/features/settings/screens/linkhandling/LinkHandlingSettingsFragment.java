/*
 * Builds the rows of the link-handling settings screen as a list that the base settings fragment
 * renders. One row is a switch for the internal YouTube player. The other row shows the current
 * URL opening method. Tapping it opens a popup that lists every UrlOpeningMethod name and saves
 * the chosen one through ReadyPrefs.
 */
package com.ixlenia.ready.features.settings.screens.linkhandling;

import android.content.Context;

import com.ixlenia.ready.R;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.settings.UrlOpeningMethod;
import com.ixlenia.ready.features.settings.screens.SettingsFragment;
import com.ixlenia.ready.utils.ObjectCreationUtils;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.MaterialListPopupWindow;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.PopupMenuItem;
import com.ixlenia.ready.view.customviews.settings.models.preferences.Preference;
import com.ixlenia.ready.view.customviews.settings.models.preferences.PreferenceItem;
import com.ixlenia.ready.view.customviews.settings.models.preferences.SwitchPreference;

import java.util.ArrayList;
import java.util.List;

public class LinkHandlingSettingsFragment extends SettingsFragment {
    @Override
    protected List<PreferenceItem> getPreferenceItems() {
        Context activity = getActivity();
        List<PreferenceItem> preferenceItemList = new ArrayList<>();

        SwitchPreference useInternalYoutubePlayer = new SwitchPreference(getActivity(), "should_use_internal_youtube_player");
        useInternalYoutubePlayer.setTitle("Use Internal YouTube Player");
        useInternalYoutubePlayer.setSummary("Disable this if you run into issues with YouTube links.");
        useInternalYoutubePlayer.setIcon(R.drawable.ic_youtube_play_white_24dp);
        // The switch starts on when nothing has been saved for it yet.
        useInternalYoutubePlayer.setDefaultValue(true);


        Preference urlOpeningMethod = new Preference(getActivity(), "pref_url_opening_method");
        urlOpeningMethod.setTitle("Default Browser");
        urlOpeningMethod.setIcon(R.drawable.ic_language_white_24dp);
        // The summary is read once, when the list is built. Picking a new method below saves it
        // but does not change this text.
        urlOpeningMethod.setSummary(ReadyPrefs.getUrlOpeningMethod(activity).toString());
        // The menu entries are the enum's names, and fromString turns the picked entry back into a
        // constant, so the two must agree on spelling.
        urlOpeningMethod.setOnClickListener(view -> showStringMenu(view, ObjectCreationUtils.getEnumNames(UrlOpeningMethod.class), new MaterialListPopupWindow.OnMenuItemSelectedListener() {
            @Override
            public void onMenuItemSelected(int position, PopupMenuItem item) {
                ReadyPrefs.setUrlOpeningMethod(activity, UrlOpeningMethod.fromString(item.getString()));
            }
        }));


        // Rows show in the order they are added, so the browser choice comes before the YouTube
        // switch even though it is built second.
        preferenceItemList.add(urlOpeningMethod);
        preferenceItemList.add(useInternalYoutubePlayer);

        return preferenceItemList;
    }
}
