/*
 * Tests the inactivity cleanup jobs by running them directly and reading the notification
 * manager's shadow. Setup records a first launch 30 days ago and a last use 8 days ago. The first
 * test presses Cleanup on the prompt and runs both cleanup jobs. It then checks that background
 * work is paused, with the earlier settings remembered, and that only stored data more than a week
 * old is deleted. The second test shows that the prompt waits for a week without use and that
 * Never Ask stops it.
 */
package com.ixlenia.ready.features.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.settings.ReadyPrefs;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 41 (inactivity prompt), 42 (clean up and pause background work) and 40 (cache cleanup). */
@RunWith(RobolectricTestRunner.class)
public class InactiveCleanupJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final long now = System.currentTimeMillis();
    /**
     * Taken in setUp from the application context and shared by both tests to read posted
     * notifications by id.
     */
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
        notifications = context.getSystemService(NotificationManager.class);
        // Thirty days since the first launch and eight since last use put the app past the
        // inactivity limit unless a test moves the last use closer.
        ReadyPrefs.getPreferences(context).edit().putLong("pref_first_launch_time", now - TimeUnit.DAYS.toMillis(30))
                .putLong("pref_rough_last_app_usage_time", now - TimeUnit.DAYS.toMillis(8)).commit();
    }

    @Test
    public void cleanupFromThePromptPausesBackgroundWorkAndDeletesWeekOldData() throws Exception {
        // The database helper is created before the static saves below, which use it.
        ReadySQLiteOpenHelper.getInstance(context);
        // One post 8 days old and one 6 days old sit on either side of a week, so the cleanup must
        // delete the first and keep the second.
        ReadySQLiteOpenHelper.saveSubmission(AppTestSupport.post("old", "Old post", now - TimeUnit.DAYS.toMillis(8)));
        ReadySQLiteOpenHelper.saveSubmission(AppTestSupport.post("recent", "Recent post", now - TimeUnit.DAYS.toMillis(6)));
        // Inbox checking is switched off first, so the pause must record it as already off (false)
        // while prefetch is recorded as on.
        ReadyPrefs.setShouldCheckInbox(context, false);

        AppTestSupport.runScheduledJob("ReadyInactiveCleanupPromptJob", null);
        Notification prompt = shadowOf(notifications).getNotification(ReadyInactiveCleanupPromptJob.notificationId);
        assertEquals("Cleanup", prompt.actions[1].title.toString());
        // Index 1 holds the Cleanup action; sending its intent and passing a round lets it take
        // effect before the jobs run.
        prompt.actions[1].actionIntent.send();
        AppTestSupport.pass(1);
        assertEquals(Job.Result.SUCCESS, AppTestSupport.runScheduledJob("ReadyInactiveCleanupJob", null));
        assertEquals(Job.Result.SUCCESS, AppTestSupport.runScheduledJob("ReadyDataCleanupJob", null));
        // After a run, the data cleanup job must remain scheduled as a periodic job.
        assertTrue(JobManager.instance().getJobRequest(ReadyPrefs.getReadyDataCleanupJobId(context)).isPeriodic());

        assertFalse(ReadyPrefs.shouldPrefetchData(context));
        assertFalse(ReadyPrefs.shouldAutomaticallyRetryFailedActionsInBackground(context));
        assertTrue(ReadyPrefs.wasPrefetchDataEnabledBeforeBackgroundTasksPaused(context));
        assertFalse(ReadyPrefs.wasCheckInboxEnabledBeforeBackgroundTasksPaused(context));
        // The prompt's notification id is reused for the completion notice, which is looked up by
        // the same id.
        assertEquals("Cleanup Completed", shadowOf(notifications).getNotification(ReadyInactiveCleanupPromptJob.notificationId)
                .extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertNull(ReadySQLiteOpenHelper.getSubmission("old"));
        assertNotNull(ReadySQLiteOpenHelper.getSubmission("recent"));
    }

    @Test
    public void promptWaitsForAWeekUnusedAndNeverAskStopsIt() throws Exception {
        // Six days since last use is under a week, so the prompt job must post nothing.
        ReadyPrefs.getPreferences(context).edit().putLong("pref_rough_last_app_usage_time", now - TimeUnit.DAYS.toMillis(6)).commit();
        AppTestSupport.runScheduledJob("ReadyInactiveCleanupPromptJob", null);
        assertNull(shadowOf(notifications).getNotification(ReadyInactiveCleanupPromptJob.notificationId));

        // Moving the last use to eight days ago makes the same job post the prompt.
        ReadyPrefs.getPreferences(context).edit().putLong("pref_rough_last_app_usage_time", now - TimeUnit.DAYS.toMillis(8)).commit();
        AppTestSupport.runScheduledJob("ReadyInactiveCleanupPromptJob", null);
        Notification prompt = shadowOf(notifications).getNotification(ReadyInactiveCleanupPromptJob.notificationId);
        // Index 0 is Never Ask; sending it must remove the prompt notification.
        assertEquals("Never Ask", prompt.actions[0].title.toString());
        prompt.actions[0].actionIntent.send();
        AppTestSupport.pass(1);
        assertNull(shadowOf(notifications).getNotification(ReadyInactiveCleanupPromptJob.notificationId));

        // A later run after Never Ask must still post nothing, even though the app is still eight
        // days unused.
        AppTestSupport.runScheduledJob("ReadyInactiveCleanupPromptJob", null);
        assertNull(shadowOf(notifications).getNotification(ReadyInactiveCleanupPromptJob.notificationId));
    }
}
