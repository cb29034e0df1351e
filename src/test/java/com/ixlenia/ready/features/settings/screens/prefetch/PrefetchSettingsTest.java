/*
 * Runs from a subscription loaded by the home screen, through the Add Subreddit picker and a
 * toggle on the new row, to what the app database holds once the screen is paused.
 */
package com.ixlenia.ready.features.settings.screens.prefetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.activity.MainActivity;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.prefetch.PrefetchInstruction;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A subscribed subreddit is added to prefetching, its row edited, and the row kept when the screen is left. */
@RunWith(RobolectricTestRunner.class)
public class PrefetchSettingsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    @Test
    public void addedSubredditRowIsStoredWithItsEdits() throws Exception {
        // An account is set up and MainActivity is run for thirty passes, so that the
        // subscriptions are loaded before the Add Subreddit picker opens and "gardening" is there
        // to choose.
        AppTestSupport.signIn(null);
        // The home screen loads the user's subscriptions.
        Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.pass(30);
        ActivityController<PrefetchSettingsActivity> screen = Robolectric.buildActivity(PrefetchSettingsActivity.class).setup();
        AppTestSupport.pass(1);
        AppTestSupport.clickableWithText(screen.get().getWindow().getDecorView(), "Add Subreddit").performClick();
        // The picker gets twelve passes before "gardening" is chosen from it.
        AppTestSupport.pass(12);
        AppTestSupport.choose("gardening");
        AppTestSupport.pass(1);
        // Frames are drawn so that the new row's views are laid out before its comments container
        // is found by id and clicked.
        AppTestSupport.drawFrames(screen.get());
        screen.get().findViewById(R.id.prefetch_instructions_prefetch_comments_container).performClick();
        // The database is read only after pause, in line with the row being kept when the screen
        // is left; exactly one row is expected, for gardening, with comments on.
        screen.pause();

        List<PrefetchInstruction> rows = ReadySQLiteOpenHelper.getInstance(screen.get()).getPrefetchInstructions();
        assertEquals(1, rows.size());
        assertEquals("gardening", rows.get(0).getSubredditName());
        assertTrue(rows.get(0).isComments());
    }
}
