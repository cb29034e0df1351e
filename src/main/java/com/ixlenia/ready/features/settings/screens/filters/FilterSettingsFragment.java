/*
 * Builds the top-level filter settings list: one group holding an entry that opens the
 * user-curated filter pack list, followed by six editable filter lists for subreddits, keywords,
 * flairs, submission ids, users and websites. Each list is an EditListObject bound to its own
 * preference key, and the whole list sits between two 5 dp spacers.
 */
package com.ixlenia.ready.features.settings.screens.filters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ixlenia.ready.R;
import com.ixlenia.ready.features.settings.screens.SettingsFragment;
import com.ixlenia.ready.view.customviews.settings.editlist.EditListObject;
import com.ixlenia.ready.view.customviews.settings.models.preferences.Preference;
import com.ixlenia.ready.view.customviews.settings.models.preferences.PreferenceGroup;
import com.ixlenia.ready.view.customviews.settings.models.preferences.PreferenceItem;
import com.ixlenia.ready.view.customviews.settings.models.preferences.SpacingItem;
import com.ixlenia.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterSettingsFragment extends SettingsFragment {
    /**
     * Launches UserCuratedFiltersSettingsActivity with the given context; reached only through the
     * click listener set on the filter-pack entry.
     */
    private void openUserCuratedFilters(Context context, View view) {
        startActivity(new Intent(context, UserCuratedFiltersSettingsActivity.class));
    }

    @Override
    protected List<PreferenceItem> getPreferenceItems() {
        FragmentActivity context = getActivity();
        List<PreferenceItem> preferenceItems = new ArrayList<>();
        PreferenceGroup multiRedditFiltersPreference = new PreferenceGroup();
        multiRedditFiltersPreference.setTitle("Filter Packs");
        Preference multiredditsFiltersPreference = new Preference(context);
        multiredditsFiltersPreference.setTitle("User Curated Filter Packs");
        multiredditsFiltersPreference.setSummary("These filter packs automatically update and can be created by anyone. They are just subreddits that are formatted a certain way.");
        multiredditsFiltersPreference.setIcon(R.drawable.account_outline);
        // The lambda captures the activity fetched at build time, so the launch uses that context
        // rather than looking it up again on click.
        multiredditsFiltersPreference.setOnClickListener(view -> openUserCuratedFilters(context, view));
        multiRedditFiltersPreference.addItem(multiredditsFiltersPreference);
        // These keys have no suffix; UserCuratedFilterFragment uses the same stems plus "_" and a
        // subreddit name, so a pack's lists and the user's own lists stay under separate keys.
        EditListObject subredditFilters = new EditListObject(context, "pref_content_filters_subreddit");
        subredditFilters.setHeader("Subreddit Filters");
        subredditFilters.setEditTextHint("Filter Subreddit...");
        EditListObject keywordFilters = new EditListObject(context, "pref_content_filters_keyword");
        keywordFilters.setHeader("Keyword Filters");
        keywordFilters.setEditTextHint("Filter Submissions With Word...");
        EditListObject flairFilters = new EditListObject(context, "pref_content_filters_flairs");
        flairFilters.setHeader("Flair Filters");
        flairFilters.setEditTextHint("Filter Submissions Flairs With Word...");
        // Submission filters are entered by submission id, as the hint tells the user, not by
        // words in the title.
        EditListObject submissionFilters = new EditListObject(context, "pref_content_filters_submission");
        submissionFilters.setHeader("Submission Filters");
        submissionFilters.setEditTextHint("Filter Specific Submissions By Id...");
        EditListObject userFilters = new EditListObject(context, "pref_content_filters_users");
        userFilters.setHeader("User Filters");
        userFilters.setEditTextHint("Filter Users...");
        EditListObject websiteFilters = new EditListObject(context, "pref_content_filters_websites");
        websiteFilters.setHeader("Website Filters");
        websiteFilters.setEditTextHint("Filter Websites...");
        // Only the filter-pack entry is wrapped in a PreferenceGroup; the six edit lists are added
        // as top-level items between the two spacers.
        preferenceItems.add(new SpacingItem(AndroidUtils.dpToPx(5.0d)));
        preferenceItems.add(multiRedditFiltersPreference);
        preferenceItems.add(subredditFilters);
        preferenceItems.add(keywordFilters);
        preferenceItems.add(flairFilters);
        preferenceItems.add(submissionFilters);
        preferenceItems.add(userFilters);
        preferenceItems.add(websiteFilters);
        preferenceItems.add(new SpacingItem(AndroidUtils.dpToPx(5.0d)));
        return preferenceItems;
    }
}
