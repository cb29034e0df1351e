/*
 * Signs in, opens the home screen's drawer and clicks its "you" entry, then builds the activity
 * from the intent recorded by that click. It checks that there are eight tabs, that the seventh is
 * headed SAVED, and that the toolbar title is seed_user. It then checks that post lk003 is among
 * the items on the saved tab, and saves a screenshot of it.
 */
package com.ixlenia.ready.features.you;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.activity.MainActivity;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.view.customviews.customtoolbar.CustomToolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The drawer's Profile opens the signed-in user's own profile, with the tabs only that user sees. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonalContributionsActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    @Test
    public void savedTabListsTheUsersSavedPost() throws Exception {
        AppTestSupport.signIn(null);
        MainActivity main = AppTestSupport.startMain();
        AppTestSupport.openDrawer(main);
        // The click only records the intent, which is then used to build the activity with
        // Robolectric.
        main.findViewById(R.id.drawer_you_container).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();

        PersonalContributionsActivity you = Robolectric.buildActivity(PersonalContributionsActivity.class, started).setup().get();
        TabLayout tabs = you.findViewById(R.id.tab_layout);
        // Index 6 is the seventh of the eight tabs.
        assertEquals(8, tabs.getTabCount());
        assertEquals("SAVED", tabs.getTabAt(6).getText());
        List<?> saved = AppTestSupport.shownOnTab(you, 6);
        AppTestSupport.screenshot(you, "you_saved");
        assertEquals("seed_user", ((CustomToolbar) you.getToolbar()).getTitleTextView().getText().toString());
        // The instanceof check skips items of other kinds on the tab rather than failing on a
        // cast.
        assertTrue(saved.stream().anyMatch(item -> item instanceof SubmissionComposite && ((SubmissionComposite) item).getId().equals("lk003")));
    }
}
