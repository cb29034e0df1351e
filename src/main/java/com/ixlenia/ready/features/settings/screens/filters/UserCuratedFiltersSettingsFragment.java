/*
 * Builds the filter settings list: a Discover group with a link to the filters subreddit, then one
 * row per built-in pack summarised from its stored subreddits and keywords, then an editable list
 * of added packs, with each row opening the matching screen. Between onCreate and onDestroy a
 * preference listener schedules an update job for each enabled pack not refreshed in six hours.
 */
package com.ixlenia.ready.features.settings.screens.filters;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ixlenia.ready.R;
import com.ixlenia.ready.features.filters.UserCuratedFiltersUpdateJob;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.settings.screens.SettingsFragment;
import com.ixlenia.ready.features.submissions.subreddit.browse.BrowseSubredditSubmissionsActivity;
import com.ixlenia.ready.view.customviews.settings.editlist.EditListObject;
import com.ixlenia.ready.view.customviews.settings.models.preferences.Preference;
import com.ixlenia.ready.view.customviews.settings.models.preferences.PreferenceGroup;
import com.ixlenia.ready.view.customviews.settings.models.preferences.PreferenceItem;
import com.ixlenia.ready.view.customviews.settings.models.preferences.SpacingItem;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.StringUtils;
import com.ixlenia.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class UserCuratedFiltersSettingsFragment extends SettingsFragment {
    /**
     * Created in onCreate and kept so onDestroy unregisters the exact instance that was
     * registered.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener prefsChangeListener;

    private void openFiltersSubreddit(View v) {
        startActivity(BrowseSubredditSubmissionsActivity.newIntent(getContext(), "ReadyRedditFilters"));
    }

    private void openFilter(String filterName) {
        startActivity(UserCuratedFilterActivity.newIntent(getContext(), filterName));
    }

    /**
     * Same intent as openFilter; the two-argument form matches the per-row click lambda, which
     * also passes the clicked view.
     */
    private void openFilterFromView(String filterName, View view) {
        startActivity(UserCuratedFilterActivity.newIntent(getContext(), filterName));
    }

    @Override
    protected List<PreferenceItem> getPreferenceItems() {
        final FragmentActivity activity = getActivity();
        List<PreferenceItem> items = new ArrayList<>();

        // Discover
        PreferenceGroup discoverPreferenceGroup = new PreferenceGroup();
        discoverPreferenceGroup.setTitle("Discover Filters");
        Preference findFilters = new Preference(activity);
        findFilters.setTitle("Go to /r/ReadyRedditFilters");
        findFilters.setIcon(R.drawable.ic_search_white_24dp);
        findFilters.setOnClickListener((view) -> openFiltersSubreddit(view));
        discoverPreferenceGroup.addItem(findFilters);

        // Hardcoded Filters
        Set<String> enabledFilters = new LinkedHashSet<>();
        enabledFilters.add("Filter_StarWars8");
        enabledFilters.add("Filter_Porn");
        enabledFilters.add("Filter_Politics");
        for (String filter : enabledFilters) {
            Preference filterPreference = new Preference(activity);
            filterPreference.setTitle(filter);
            filterPreference.setIcon(R.drawable.ic_format_list_bulleted_white_24dp);

            Set<String> subreddits = ReadyPrefs.getContentFiltersSubreddit(getActivity(), filter);
            StringBuilder summary = new StringBuilder();
            for (String string : subreddits) {
                // The length check runs before appending, so one entry can push the text past 100
                // characters; the later truncate call trims it.
                if ((summary.length() > 100)) {
                    break;
                } else {
                    summary.append(string).append(", ");
                }
            }
            // Keywords are read only while the subreddit part is still within 100 characters, so
            // subreddits always come first.
            if (summary.length() <= 100) {
                Set<String> keywords = ReadyPrefs.getContentFiltersKeyword(getActivity(), filter);
                for (String string : keywords) {
                    if ((summary.length() > 100)) {
                        break;
                    } else {
                        summary.append(string).append(", ");
                    }
                }
            }
            String summaryString = summary.toString();
            // An empty summary means the pack has no stored subreddits or keywords, and the row is
            // left without a summary.
            if (!StringUtils.isEmpty(summaryString)) {
                // Every appended entry ends with a comma and a space, so dropping the last two
                // characters is safe; e.g. subreddits a and b give "a, b, ", trimmed to "a, b" and
                // shown as "a, b..." because the ellipsis is added even when nothing was cut.
                summaryString = summary.substring(0, summary.length() - 2);
                summaryString = StringUtils.truncate(summaryString, 100);
                summaryString = summaryString + "...";
                filterPreference.setSummary(summaryString);
            }

            // Each iteration captures its own filter value, so every row opens its own pack.
            filterPreference.setOnClickListener((view) -> openFilterFromView(filter, view));

            discoverPreferenceGroup.addItem(filterPreference);
        }

        // The list is bound to the "enabled_filter_packs" key, the same key the listener in
        // onCreate reacts to.
        EditListObject filtersEditList = new EditListObject(activity, "enabled_filter_packs");
        filtersEditList.setHeader("Added Filter Packs");
        filtersEditList.setEditTextHint("Add Filter Pack...");
        filtersEditList.setListener((String item) -> this.openFilter(item));

        items.add(new SpacingItem(AndroidUtils.dpToPx(5.0)));
        items.add(discoverPreferenceGroup);
        items.add(filtersEditList);
        items.add(new SpacingItem(AndroidUtils.dpToPx(5.0)));

        return items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefsChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                if (key.equals("enabled_filter_packs")) {
                    // Change callbacks can arrive while the fragment has no context; return then
                    // rather than read prefs.
                    if(getContext() == null) {
                        return;
                    }
                    Set<String> packs = ReadyPrefs.getEnabledFilterPacks(getContext());
                    for(String pack : packs) {
                        // If we haven't updated in 6hrs
                        long lastRefresh = ReadyPrefs.getCuratedFilterSubredditLastUpdated(getContext(), pack);
                        long millisSinceLastRefresh = TimeUtils.millisSince(lastRefresh);
                        // 21600000 ms is 6 × 60 × 60 × 1000; the comparison is strict, so a pack
                        // refreshed exactly six hours ago is not rescheduled.
                        if (millisSinceLastRefresh > 21600000L) {
                            // getContext is read again before scheduling; a null result ends the
                            // whole handler and skips any remaining packs.
                            if(getContext() == null) {
                                return;
                            }
                            UserCuratedFiltersUpdateJob.scheduleSubredditUpdate(getContext(), pack);
                        }
                    }
                }
            }
        };

        ReadyPrefs.getPreferences(getContext()).registerOnSharedPreferenceChangeListener(prefsChangeListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the instance from onCreate so the listener does not outlive the fragment.
        ReadyPrefs.getPreferences(getContext()).unregisterOnSharedPreferenceChangeListener(prefsChangeListener);
    }
}
