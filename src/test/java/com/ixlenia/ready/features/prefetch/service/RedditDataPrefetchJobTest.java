/*
 * Tests the scheduled subreddit prefetch job against a stored prefetch instruction for one
 * subreddit. Setup makes the device idle on Wi-Fi and saves an instruction for two pages with
 * comments. The first test checks that the run stores the first hot page. The second test presses
 * Cancel on the progress notification while the job runs and checks the result. The run must fail,
 * the notification must be gone and the second page must never be stored.
 */
package com.ixlenia.ready.features.prefetch.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.evernote.android.job.Job;
import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataQuery;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.prefetch.PrefetchInstruction;
import com.ixlenia.ready.model.reddit.Sorting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 36 (prefetch subreddits for offline reading) and 37 (cancel a prefetch from its notification). */
@RunWith(RobolectricTestRunner.class)
public class RedditDataPrefetchJobTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
        // Idle on Wi-Fi gives the job the device state it runs in.
        AppTestSupport.deviceIdleOnWifi();
        // The subreddit as the prefetch settings store it: 2 pages with their comments.
        ReadySQLiteOpenHelper.getInstance(context).savePrefetchInstruction(new PrefetchInstruction("kitchen", 2, false, false, true));
    }

    @Test
    public void scheduledRunStoresTheSubredditsPages() throws Exception {
        assertEquals(Job.Result.SUCCESS, AppTestSupport.runScheduledJob("RedditDataPrefetchJob", null));

        // The first hot page (index 0) must be stored with more than three posts.
        assertTrue(ReadySQLiteOpenHelper.findPaginatorResponse(new RedditPaginatorDataQuery("kitchen", 0, Sorting.HOT)).getData().size() > 3);
    }

    @Test
    public void cancelInTheNotificationStopsTheRun() throws Exception {
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        // forceRun is called before running the job, so the run goes ahead and posts its progress
        // notification.
        RedditDataPrefetchJob.forceRun(context);
        // A one-element array lets the lambda set the flag, which stops the Cancel press from
        // repeating once it has been sent.
        boolean[] cancelled = {false};

        // The callback handed to runScheduledJob presses Cancel the first time the progress
        // notification with this id exists; a failed send is rethrown as an assertion error.
        Job.Result result = AppTestSupport.runScheduledJob("RedditDataPrefetchJob", () -> {
            Notification progress = shadowOf(notifications).getNotification(21934219);
            if (!cancelled[0] && progress != null) {
                assertEquals("Cancel", progress.actions[0].title.toString());
                try {
                    progress.actions[0].actionIntent.send();
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                cancelled[0] = true;
            }
        });

        // A cancelled run reports FAILURE, its progress notification is removed, and the lookup
        // for page 1 finds no stored query.
        assertEquals(Job.Result.FAILURE, result);
        assertNull(shadowOf(notifications).getNotification(21934219));
        assertNull(ReadySQLiteOpenHelper.findPaginatorResponse(new RedditPaginatorDataQuery("kitchen", 1, Sorting.HOT)).getRedditPaginatorDataQuery());
    }
}
