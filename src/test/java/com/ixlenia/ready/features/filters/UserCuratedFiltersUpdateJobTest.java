/*
 * Seeds a keyword filter post in localnews that four other users vote up and a second filter post
 * with no votes, enables localnews as a filter pack, then runs the scheduled update job on idle
 * Wi-Fi and checks that only the voted keyword is stored.
 */
package com.ixlenia.ready.features.filters;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.features.settings.ReadyPrefs;

import net.dean.jraw.LocalSite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The periodic update reads the filters that an enabled pack's users posted and voted up. */
@RunWith(RobolectricTestRunner.class)
public class UserCuratedFiltersUpdateJobTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    @Test
    public void filtersVotedUpInThePackAreTaken() throws Exception {
        // The nanoTime suffix keeps the keyword unique, so a match in the stored filters can only
        // come from this post.
        String voted = "roadworks" + System.nanoTime();
        String name = LocalSite.get().submit("alice_k", "localnews", "Keyword Filter: \"" + voted + "\"", "https://example.com/" + voted, null).get("name").asText();
        for (String user : new String[]{"seed_user", "bob_m", "carol_w", "dan_p"}) {
            LocalSite.get().vote(user, name, 1);
        }
        LocalSite.get().submit("bob_m", "localnews", "Keyword Filter: \"parking\"", "https://example.com/parking", null);
        ReadyPrefs.addEnabledFilterPack(context, "localnews");
        AppTestSupport.deviceIdleOnWifi();

        AppTestSupport.runScheduledJob("UserCuratedFiltersUpdateJob", null);
        // The outcome of this wait is not asserted; the contains checks below fail instead if the
        // list is still empty.
        AppTestSupport.passUntil(60, () -> !ReadyPrefs.getContentFiltersKeyword(context, "localnews").isEmpty());

        assertTrue(ReadyPrefs.getContentFiltersKeyword(context, "localnews").contains(voted));
        assertFalse(ReadyPrefs.getContentFiltersKeyword(context, "localnews").contains("parking"));
    }
}
