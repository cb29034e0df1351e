/*
 * Builds the About settings list and handles what its rows do when tapped. getPreferenceItems
 * creates one Preference per row, wires most of their click listeners to the private handlers
 * above it, and returns the rows in a display order that differs from the order they are built.
 * Four handlers start an activity: the subreddit browser, a view of the privacy policy link, an
 * email intent, or the open-source libraries screen. The Version and Changelog rows both lead to
 * showChangelogDialog, which flattens releases and their items into one list shown in a
 * dialog-hosted RecyclerView.
 */
package com.ixlenia.ready.features.settings.screens.about;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixlenia.ready.R;
import com.ixlenia.ready.features.changelog.Changelog;
import com.ixlenia.ready.features.changelog.ChangelogAdapter;
import com.ixlenia.ready.features.changelog.Release;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.settings.screens.SettingsFragment;
import com.ixlenia.ready.features.submissions.subreddit.browse.BrowseSubredditSubmissionsActivity;
import com.ixlenia.ready.other.materialdialog.MaterialDialogUtils;
import com.ixlenia.ready.view.customviews.settings.models.preferences.Preference;
import com.ixlenia.ready.view.customviews.settings.models.preferences.PreferenceItem;
import com.ixlenia.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class AboutSettingsFragment extends SettingsFragment {

    /**
     * Opens the subreddit browsing screen for the fixed community name through the activity's
     * newIntent factory, using the activity captured when the list was built.
     */
    private void openSubreddit(Context context, View v) {
        startActivity(BrowseSubredditSubmissionsActivity.newIntent(context, "ExampleCommunity"));
    }

    /**
     * Builds an ACTION_VIEW intent from the privacy_policy_link string resource, so the link is
     * changed in resources rather than here.
     */
    private void openPrivacyPolicy(View v) {
        startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_link)))
        );
    }

    /**
     * Shares showChangelogDialog with onChangelogClicked, so the Version row and the Changelog row
     * open the same dialog.
     */
    private void onVersionClicked(View v) {
        showChangelogDialog();
    }

    private void onChangelogClicked(View v) {
        showChangelogDialog();
    }

    /**
     * IntentUtils builds the email intent for the fixed recipient; this method only starts it.
     */
    private void emailDeveloper(View v) {
        startActivity(IntentUtils.createEmailIntent("contact@mail.example"));
    }

    /**
     * Shows the changelog as a dialog list in which each Release is followed directly by its own
     * items, so ChangelogAdapter receives a mixed list and must handle both kinds of element.
     */
    private void showChangelogDialog() {
        // Left as a raw List because it holds Release objects alongside the elements of their
        // getItems() lists.
        List changelogItems = new ArrayList<>();
        // Example: release A with items a1, a2 and release B with item b1 yield A, a1, a2, B, b1.
        for (Release release : Changelog.getReleases(0)) {
            changelogItems.add(release);
            changelogItems.addAll(release.getItems());
        }

        // Stores the fixed version code 84 before the dialog is built, so the value is recorded
        // even if the dialog is closed at once.
        ReadyPrefs.setLastViewedChangelogVersionCode(getActivity(), 84);

        // show() must come before findViewById because the RecyclerView is looked up inside the
        // shown dialog's custom layout; customView's false argument keeps that layout out of a
        // scroll wrapper, leaving scrolling to the RecyclerView.
        RecyclerView recyclerView = (RecyclerView) MaterialDialogUtils.createBuilder(getActivity())
                .customView(R.layout.dialog_recycler_view, false)
                .title("Changelog")
                .negativeText("Close")
                .show()
                .findViewById(R.id.recyclerview);
        // A RecyclerView lays out nothing without a layout manager, so it is set before the
        // adapter receives data.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ChangelogAdapter adapter = new ChangelogAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.showData(changelogItems);
    }

    @Override
    protected List<PreferenceItem> getPreferenceItems() {
        // Held in a final local so the lambdas below can use it; the anonymous libraries listener
        // instead calls getActivity() at click time.
        final FragmentActivity activity = getActivity();
        List<PreferenceItem> items = new ArrayList<>();

        Preference subredditPreference = new Preference(activity);
        subredditPreference.setTitle("/r/ExampleCommunity");
        subredditPreference.setIcon(R.drawable.bookmark_outline);
        subredditPreference.setOnClickListener(v -> {
            openSubreddit(activity, v);
        });

        Preference myRedditPreference = new Preference(activity);
        myRedditPreference.setTitle("/u/ExampleUser");
        myRedditPreference.setIcon(R.drawable.account_outline);

        Preference emailPreference = new Preference(activity);
        emailPreference.setTitle("Email Me");
        emailPreference.setIcon(R.drawable.email_outline);
        emailPreference.setOnClickListener(v -> {
            emailDeveloper(v);
        });

        Preference changelogPreference = new Preference(activity);
        changelogPreference.setTitle("Changelog");
        changelogPreference.setIcon(R.drawable.ic_format_list_bulleted_white_24dp);
        changelogPreference.setOnClickListener(v -> {
            onChangelogClicked(v);
        });

        Preference versionPreference = new Preference(activity);
        versionPreference.setTitle("Version");
        // The version text is a fixed string, not read from the installed package at run time.
        versionPreference.setSummary("2.5.0");
        versionPreference.setIcon(R.drawable.ic_info_outline_white_24dp);
        versionPreference.setOnClickListener(v -> {
            onVersionClicked(v);
        });

        Preference openSourceLibrariesPreference = new Preference(activity);
        openSourceLibrariesPreference.setTitle("Open Source Libraries");
        openSourceLibrariesPreference.setIcon(R.drawable.ic_code_white_24dp);
        openSourceLibrariesPreference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), OpenSourceLibrariesActivity.class));
            }
        });

        Preference privacyPolicyPreference = new Preference(activity);
        privacyPolicyPreference.setTitle("Privacy Policy");
        privacyPolicyPreference.setIcon(R.drawable.ic_assignment_white_24dp);
        privacyPolicyPreference.setOnClickListener(v -> {
            openPrivacyPolicy(v);
        });

        // Display order is decided here, not by creation order above: Version, Changelog, Privacy
        // Policy, Open Source Libraries, subreddit, user, Email.
        items.add(versionPreference);
        items.add(changelogPreference);
        items.add(privacyPolicyPreference);
        items.add(openSourceLibrariesPreference);
        items.add(subredditPreference);
        items.add(myRedditPreference);
        items.add(emailPreference);

        return items;
    }
}
