/*
 * Checks the main screen's drawer after signing in: viewing a user's profile adds that user to the
 * drawer, the rows include subreddits, a multireddit and that user but not localnews, typing in
 * the filter box narrows the rows, and clicking rows switches the main fragment or starts the
 * profile screen. The click helper opens the drawer, scrolls the row into view and clicks it, then
 * draws frames and passes the looper so the selection takes effect before the next assertion.
 */
package com.ixlenia.ready.features.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.activity.MainActivity;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.submissions.multireddit.MultiredditSubmissionsFragment;
import com.ixlenia.ready.features.submissions.subreddit.browse.BrowseSubredditSubmissionsFragment;
import com.ixlenia.ready.features.user.UserContributionsActivity;
import com.ixlenia.ready.utils.HackyUtils;
import com.ixlenia.ready.view.customviews.floatingsearch.FloatingSearch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

/** The drawer lists the user's subreddits, multireddits and viewed users, filters them and opens them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawerTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    private static void click(MainActivity main, String title) throws Exception {
        AppTestSupport.openDrawer(main);
        RecyclerView list = main.findViewById(R.id.drawer_layout_recyclerview);
        // Adapter positions are one ahead of the drawerRows list, so a title at index 0 is clicked
        // at position 1; a missing title gives indexOf -1 and thus position 0.
        int position = 1 + AppTestSupport.drawerRows(main).indexOf(title);
        // Scroll and one pass come before findViewHolderForAdapterPosition, which finds only
        // holders that are laid out.
        list.scrollToPosition(position);
        AppTestSupport.pass(1);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout_touch_container).performClick();
        AppTestSupport.drawFrames(main);
        AppTestSupport.pass(2);
    }

    @Test
    public void listsFiltersAndOpens() throws Exception {
        AppTestSupport.signIn(null);
        Robolectric.buildActivity(UserContributionsActivity.class,
                UserContributionsActivity.createIntent(RuntimeEnvironment.getApplication(), "alice_k")).setup();
        // Opening the profile stores alice_k among the drawer users; the wait lets that be done
        // before the main screen builds its rows.
        assertTrue(AppTestSupport.passUntil(120, () -> ReadyPrefs.getDrawerUsers(RuntimeEnvironment.getApplication()).contains("alice_k")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> expected = Arrays.asList("gardening", "kitchen", "weekend", "news", "alice_k");
        assertTrue(AppTestSupport.passUntil(120, () -> AppTestSupport.drawerRows(main).containsAll(expected)));
        assertFalse(AppTestSupport.drawerRows(main).contains("localnews"));
        AppTestSupport.openDrawer(main);
        AppTestSupport.screenshot(main, "drawer");

        ((EditText) main.findViewById(R.id.drawer_subreddits_edittext)).setText("kit");
        AppTestSupport.pass(1);
        // Filtering by kit keeps kitchen plus two rows reading kit, and the comparison is exact,
        // order included.
        assertEquals(Arrays.asList("kitchen", "kit", "kit"), AppTestSupport.drawerRows(main));

        click(main, "kitchen");
        AppTestSupport.pass(10);
        assertEquals("kitchen", ((BrowseSubredditSubmissionsFragment) HackyUtils.getFragmentFromActivity(main)).getSubredditName());
        click(main, "weekend");
        assertTrue(HackyUtils.getFragmentFromActivity(main) instanceof MultiredditSubmissionsFragment);
        click(main, "alice_k");
        // A user row does not replace the fragment; it starts the profile activity, whose intent
        // carries the username extra.
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(UserContributionsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("alice_k", profile.getStringExtra("bundle_key_username"));

        AppTestSupport.openDrawer(main);
        // The user container opens a floating search whose EditText is found by type; the search
        // action on it starts the profile for the typed name.
        main.findViewById(R.id.drawer_user_container).performClick();
        EditText search = AppTestSupport.findView(AppTestSupport.findView(main.findViewById(R.id.drawer_layout), FloatingSearch.class), EditText.class);
        search.setText("bob_m");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("bob_m", shadowOf(main).getNextStartedActivity().getStringExtra("bundle_key_username"));
    }
}
