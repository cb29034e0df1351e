/*
 * Walks the settings hub list row by row, tapping each labelled row and checking which activity it
 * asked to start. The two arrays are read in step, so the label at index i is checked against the
 * screen class at index i. A row that is not found yet is brought into view by scrolling to the
 * end of the list and searching again.
 */
package com.ixlenia.ready.features.settings.screens.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The settings hub: each row opens its own screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainSettingsTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    @Test
    public void everyRowOpensItsScreen() throws Exception {
        Activity hub = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        AppTestSupport.pass(1);
        // This must keep the same length and order as screens below: a new hub row needs an entry
        // in both arrays at the same index, or labels get paired with the wrong classes or the
        // index runs past the end of screens.
        String[] rows = {"General", "Prefetching", "Manage Subreddits", "Theme Customization", "View Customization", "Posts",
                "Comments", "Link Handling", "Data Options", "Filters", "About", "Misc"};
        Class<?>[] screens = {GeneralSettingsActivity.class, PrefetchSettingsActivity.class, SubredditsManagementActivity.class,
                ThemeCustomizationSettingsActivity.class, ViewCustomizationSettingsActivity.class, PostsSettingsActivity.class,
                CommentsSettingsActivity.class, LinkHandlingSettingsActivity.class, DataSavingsSettingsActivity.class,
                FilterSettingsActivity.class, AboutSettingsActivity.class, MiscSettingsActivity.class};
        RecyclerView list = hub.findViewById(R.id.recyclerview);
        for (int i = 0; i < rows.length; i++) {
            // Only the list is searched, and a null result is taken to mean that the row is not
            // laid out yet.
            View row = AppTestSupport.clickableWithText(list, rows[i]);
            if (row == null) {
                // The last groups are below the fold.
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                AppTestSupport.pass(1);
                row = AppTestSupport.clickableWithText(list, rows[i]);
            }
            row.performClick();
            // getNextStartedActivity takes the intent off the shadow's queue, so each pass of the
            // loop checks only the start that its own click caused.
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
