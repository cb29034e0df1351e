/*
 * Builds the top-level settings menu: four titled groups of navigation rows (General, Appearance,
 * Content and Other), with a spacing item above and below them. Each row only launches another
 * activity with an explicit intent; no setting is read or saved here. The click lambdas capture
 * the hosting activity when the list is built. They pass it to the private open methods, which use
 * it as the intent's context and start the target through the fragment's startActivity.
 */
package com.ixlenia.ready.features.settings.screens.main;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ixlenia.ready.R;
import com.ixlenia.ready.features.settings.screens.SettingsFragment;
import com.ixlenia.ready.features.settings.screens.about.AboutSettingsActivity;
import com.ixlenia.ready.features.settings.screens.comments.CommentsSettingsActivity;
import com.ixlenia.ready.features.settings.screens.datasavings.DataSavingsSettingsActivity;
import com.ixlenia.ready.features.settings.screens.filters.FilterSettingsActivity;
import com.ixlenia.ready.features.settings.screens.linkhandling.LinkHandlingSettingsActivity;
import com.ixlenia.ready.features.settings.screens.misc.MiscSettingsActivity;
import com.ixlenia.ready.features.settings.screens.posts.PostsSettingsActivity;
import com.ixlenia.ready.features.settings.screens.prefetch.PrefetchSettingsActivity;
import com.ixlenia.ready.features.settings.screens.themecustomization.ThemeCustomizationSettingsActivity;
import com.ixlenia.ready.features.settings.screens.viewcustomization.ViewCustomizationSettingsActivity;
import com.ixlenia.ready.features.subreddit.SubredditsManagementActivity;
import com.ixlenia.ready.view.customviews.settings.models.preferences.Preference;
import com.ixlenia.ready.view.customviews.settings.models.preferences.PreferenceGroup;
import com.ixlenia.ready.view.customviews.settings.models.preferences.PreferenceItem;
import com.ixlenia.ready.view.customviews.settings.models.preferences.SpacingItem;
import com.ixlenia.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

public class MainSettingsFragment extends SettingsFragment {

    @Override
    protected List<PreferenceItem> getPreferenceItems() {
        // This activity is captured by every click lambda below and used as the Context of each
        // launched intent.
        FragmentActivity activity = getActivity();
        List<PreferenceItem> preferenceItemList = new ArrayList<>();

        // The margin is in density-independent pixels. dpToPx converts it for both spacing items,
        // so the gap above the first group matches the gap below the last.
        final double SETTINGS_GROUP_MARGIN_DP = 5.0;

        // Each group holds its rows in the order they are added. The returned list holds only
        // groups and spacers, not the rows themselves.
        PreferenceGroup generalGroup = new PreferenceGroup();
        generalGroup.setTitle("General");

        Preference general = new Preference(activity);
        general.setTitle("General");
        general.setIcon(R.drawable.settings_outline);
        general.setOnClickListener(view -> openGeneralSettings(activity, view));

        Preference prefetching = new Preference(activity);
        prefetching.setTitle("Prefetching");
        prefetching.setIcon(R.drawable.cloud_download_outline);
        prefetching.setOnClickListener(view -> openPrefetchSettings(activity, view));

        // This row opens the subreddit manager from the subreddit feature rather than a settings
        // screen, yet it sits in the General group.
        Preference manageSubreddits = new Preference(activity);
        manageSubreddits.setTitle("Manage Subreddits");
        manageSubreddits.setIcon(R.drawable.bookmark_outline);
        manageSubreddits.setOnClickListener(view -> openSubredditsManagement(activity, view));

        generalGroup.addItem(general);
        generalGroup.addItem(prefetching);
        generalGroup.addItem(manageSubreddits);

        PreferenceGroup appearanceGroup = new PreferenceGroup();
        appearanceGroup.setTitle("Appearance");

        Preference themeCustomization = new Preference(activity);
        themeCustomization.setTitle("Theme Customization");
        themeCustomization.setIcon(R.drawable.eyedropper_variant);
        themeCustomization.setOnClickListener(view -> openThemeCustomizationSettings(activity, view));

        Preference viewCustomization = new Preference(activity);
        viewCustomization.setTitle("View Customization");
        viewCustomization.setIcon(R.drawable.view_dashboard_outline);
        viewCustomization.setOnClickListener(view -> openViewCustomizationSettings(activity, view));

        appearanceGroup.addItem(themeCustomization);
        appearanceGroup.addItem(viewCustomization);

        PreferenceGroup contentGroup = new PreferenceGroup();
        contentGroup.setTitle("Content");
        Preference posts = new Preference(activity);
        posts.setTitle("Posts");
        posts.setIcon(R.drawable.pencil_outline);
        posts.setOnClickListener(view -> openPostsSettings(activity, view));

        Preference comments = new Preference(activity);
        comments.setTitle("Comments");
        comments.setIcon(R.drawable.message_outline_three_dot);
        comments.setOnClickListener(view -> openCommentsSettings(activity, view));

        Preference linkHandling = new Preference(activity);
        linkHandling.setTitle("Link Handling");
        linkHandling.setIcon(R.drawable.link_icon_white);
        linkHandling.setOnClickListener(view -> openLinkHandlingSettings(activity, view));

        Preference dataOptions = new Preference(activity);
        dataOptions.setTitle("Data Options");
        dataOptions.setIcon(R.drawable.ic_perm_data_setting_white_24dp);
        dataOptions.setOnClickListener(view -> openDataSavingsSettings(activity, view));

        Preference filters = new Preference(activity);
        filters.setTitle("Filters");
        filters.setIcon(R.drawable.ic_filter_list_white_24dp);
        filters.setOnClickListener(view -> openFilterSettings(activity, view));

        // The Content group holds five rows, shown in this order.
        contentGroup.addItem(posts);
        contentGroup.addItem(comments);
        contentGroup.addItem(linkHandling);
        contentGroup.addItem(dataOptions);
        contentGroup.addItem(filters);

        PreferenceGroup otherGroup = new PreferenceGroup();
        otherGroup.setTitle("Other");
        Preference about = new Preference(activity);
        about.setTitle("About");
        about.setIcon(R.drawable.ic_info_outline_white_24dp);
        about.setOnClickListener(view -> openAboutSettings(activity, view));

        Preference misc = new Preference(activity);
        misc.setTitle("Misc");
        misc.setIcon(R.drawable.overflow_icon);
        misc.setOnClickListener(view -> openMiscSettings(activity, view));

        otherGroup.addItem(about);
        otherGroup.addItem(misc);

        // This spacer comes before the first group; its matching spacer is added after the last
        // group.
        preferenceItemList.add(new SpacingItem(AndroidUtils.dpToPx(SETTINGS_GROUP_MARGIN_DP)));
        preferenceItemList.add(generalGroup);
        preferenceItemList.add(appearanceGroup);
        preferenceItemList.add(contentGroup);
        preferenceItemList.add(otherGroup);
        preferenceItemList.add(new SpacingItem(AndroidUtils.dpToPx(SETTINGS_GROUP_MARGIN_DP)));
        return preferenceItemList;
    }

    /**
     * Each open method ignores its View argument and starts one activity from the given context,
     * with no extras.
     */
    private void openGeneralSettings(Context context, View view) {
        // Opens the screen holding the NSFW switches, the timed disable dialog and the back-button
        // behaviour row.
        startActivity(new Intent(context, GeneralSettingsActivity.class));
    }

    private void openPrefetchSettings(Context context, View view) {
        startActivity(new Intent(context, PrefetchSettingsActivity.class));
    }

    private void openSubredditsManagement(Context context, View view) {
        startActivity(new Intent(context, SubredditsManagementActivity.class));
    }

    private void openThemeCustomizationSettings(Context context, View view) {
        startActivity(new Intent(context, ThemeCustomizationSettingsActivity.class));
    }

    private void openViewCustomizationSettings(Context context, View view) {
        startActivity(new Intent(context, ViewCustomizationSettingsActivity.class));
    }

    private void openPostsSettings(Context context, View view) {
        startActivity(new Intent(context, PostsSettingsActivity.class));
    }

    private void openCommentsSettings(Context context, View view) {
        startActivity(new Intent(context, CommentsSettingsActivity.class));
    }

    /**
     * Opens the screen with the browser choice and the internal YouTube player switch.
     */
    private void openLinkHandlingSettings(Context context, View view) {
        startActivity(new Intent(context, LinkHandlingSettingsActivity.class));
    }

    private void openDataSavingsSettings(Context context, View view) {
        startActivity(new Intent(context, DataSavingsSettingsActivity.class));
    }

    private void openFilterSettings(Context context, View view) {
        startActivity(new Intent(context, FilterSettingsActivity.class));
    }

    private void openAboutSettings(Context context, View view) {
        startActivity(new Intent(context, AboutSettingsActivity.class));
    }

    private void openMiscSettings(Context context, View view) {
        startActivity(new Intent(context, MiscSettingsActivity.class));
    }
}
