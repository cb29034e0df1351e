/*
 * Checks the subreddit management screen for the signed-in seed_user. It lists the subscriptions,
 * picks up a subscription made on LocalSite after a refresh, moves a subreddit to the top,
 * unsubscribes on the site, and saves the order to ReadyPrefs on pause. A second test stalls IO
 * work so that the list never loads, and checks that pausing then keeps the stored order. rows
 * reads titles from the drawer adapter's data, choose opens a row's menu and picks an action, and
 * subscribedOnTheSite asks LocalSite for the user's subscriptions.
 */
package com.ixlenia.ready.features.subreddit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.activity.MainActivity;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.view.customviews.drawer.DrawerAdapter;
import com.ixlenia.ready.view.customviews.drawer.model.DrawerFilterableItem;
import com.ixlenia.ready.view.customviews.drawer.model.DrawerItem;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import net.dean.jraw.LocalSite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The user's subreddits listed, reordered, unsubscribed on the site and refreshed from it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SubredditsManagementTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
        AppTestSupport.signIn(null);
    }

    private static List<String> rows(SubredditsManagementActivity screen) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Each adapter item is cast to DrawerFilterableItem, so the list may hold only that kind
        // of item.
        for (DrawerItem item : ((DrawerAdapter) list.getAdapter()).getDataset()) {
            titles.add(((DrawerFilterableItem) item).getTitle());
        }
        return titles;
    }

    private static void choose(SubredditsManagementActivity screen, String subreddit, String action) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        int position = rows(screen).indexOf(subreddit);
        // Scrolls first so the row has a view holder when it is looked up by adapter position.
        list.scrollToPosition(position);
        AppTestSupport.pass(1);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout_touch_container).performClick();
        AppTestSupport.choose(action);
        // Gives the action's result time to reach the list before the caller asserts.
        AppTestSupport.pass(2);
    }

    private static List<String> subscribedOnTheSite() {
        List<String> names = new ArrayList<>();
        // Lists the subreddits seed_user subscribes to, read straight from LocalSite rather than
        // from the app.
        for (ObjectNode sub : LocalSite.get().userSubreddits("seed_user", "subscriber")) {
            names.add(sub.get("data").get("display_name").asText());
        }
        return names;
    }

    @Test
    public void listReorderUnsubscribeRefresh() throws Exception {
        // localnews starts unsubscribed, so its later appearance shows that the refresh read the
        // site.
        LocalSite.get().subscribe("seed_user", "localnews", false);
        // The home screen's drawer has loaded the user's subreddits by the time Settings is reached.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The drawer shows kitchen only after the user's subreddits have loaded, and the
        // management screen opens after that.
        assertTrue(AppTestSupport.passUntil(120, () -> AppTestSupport.drawerRows(main).contains("kitchen")));
        ActivityController<SubredditsManagementActivity> controller = Robolectric.buildActivity(SubredditsManagementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubredditsManagementActivity.class)).setup();
        SubredditsManagementActivity screen = controller.get();
        assertTrue(AppTestSupport.passUntil(120, () -> rows(screen).contains("kitchen")));
        assertFalse(rows(screen).contains("localnews"));

        // The subscription is made on the site alone, so only the Refresh icon can bring it into
        // the list.
        LocalSite.get().subscribe("seed_user", "localnews", true);
        screen.getToolbar().findViewById(R.id.toolbar_second_icon_container).performClick(); // Refresh
        assertTrue(AppTestSupport.passUntil(120, () -> rows(screen).contains("localnews")));

        choose(screen, "kitchen", "Send To Top");
        // Send To Top puts kitchen at row 0.
        assertEquals("kitchen", rows(screen).get(0));
        choose(screen, "localnews", "Unsubscribe");
        // The row disappears from the list at once, while the removal on the site is awaited
        // separately.
        assertFalse(rows(screen).contains("localnews"));
        assertTrue(AppTestSupport.passUntil(60, () -> !subscribedOnTheSite().contains("localnews")));
        AppTestSupport.screenshot(screen, "manage_subreddits");

        controller.pause();
        // Pausing stores the order as a JSON array of names, so a list that starts with kitchen
        // gives this prefix.
        assertTrue(ReadyPrefs.getSubredditCustomSortOrder(screen).startsWith("[\"kitchen\""));
    }

    @Test
    public void pausingBeforeTheListLoadsKeepsTheStoredOrder() throws Exception {
        String order = "[\"kitchen\",\"gardening\"]";
        // A known order is stored first, so any overwrite on pause would show.
        ReadyPrefs.setSubredditOrder(RuntimeEnvironment.getApplication(), order);
        // The stored subscriptions are still being read when the user leaves the screen.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler());
        // Every IO scheduler becomes a TestScheduler that is never advanced, so the stored
        // subscriptions are not read during setup and pause.
        try {
            Robolectric.buildActivity(SubredditsManagementActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), SubredditsManagementActivity.class)).setup().pause();
        } finally {
            // The default is restored even if setup fails, so later tests get normal IO
            // scheduling.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // The order must be the same string as before, unchanged by the pause.
        assertEquals(order, ReadyPrefs.getSubredditCustomSortOrder(RuntimeEnvironment.getApplication()));
    }
}
