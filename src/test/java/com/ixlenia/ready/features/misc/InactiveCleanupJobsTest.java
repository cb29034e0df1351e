package com.ixlenia.ready.features.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.database.StorageTestSupport;
import com.ixlenia.ready.features.settings.ReadyPrefs;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InactiveCleanupJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StorageTestSupport.freshHelper();
        // The cleanup job waits on chains that deliver on the main thread.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        JobManager.create(context);
    }

    @After
    public void tearDown() throws Exception {
        RxAndroidPlugins.reset();
        StorageTestSupport.tearDown();
    }

    @Test
    public void promptIsPostedAfterAWeekUnusedAndNotBefore() throws Exception {
        long now = System.currentTimeMillis();
        SharedPreferences prefs = ReadyPrefs.getPreferences(context);
        prefs.edit().putLong("pref_first_launch_time", now - TimeUnit.DAYS.toMillis(30))
                .putLong("pref_rough_last_app_usage_time", now - TimeUnit.DAYS.toMillis(6)).commit();
        ReadyInactiveCleanupPromptJob.schedule(context);
        NotificationManager notifications = context.getSystemService(NotificationManager.class);

        run(new ReadyInactiveCleanupPromptJob(), "ReadyInactiveCleanupPromptJob");
        assertNull(shadowOf(notifications).getNotification(ReadyInactiveCleanupPromptJob.notificationId));

        prefs.edit().putLong("pref_rough_last_app_usage_time", now - TimeUnit.DAYS.toMillis(8)).commit();
        run(new ReadyInactiveCleanupPromptJob(), "ReadyInactiveCleanupPromptJob");
        assertNotNull(shadowOf(notifications).getNotification(ReadyInactiveCleanupPromptJob.notificationId));
    }

    @Test
    public void cleanupAndPauseTurnsBackgroundWorkOffAndKeepsWhatItWas() throws Exception {
        ReadyPrefs.setShouldPrefetchData(context, true);
        ReadyPrefs.setShouldCheckInbox(context, false);

        new ReadyInactiveCleanupAndPauseBackgroundTasksBroadcastReceiver().onReceive(context, new Intent());
        assertEquals(Job.Result.SUCCESS, run(new ReadyInactiveCleanupJob(), "ReadyInactiveCleanupJob"));

        assertFalse(ReadyPrefs.shouldPrefetchData(context));
        assertFalse(ReadyPrefs.shouldPrefetchSubredditImages(context));
        assertFalse(ReadyPrefs.shouldCheckInbox(context));
        assertFalse(ReadyPrefs.shouldUpdateUserCuratorFilterPacks(context));
        assertFalse(ReadyPrefs.shouldAutomaticallyRetryFailedActionsInBackground(context));
        assertTrue(ReadyPrefs.wasPrefetchDataEnabledBeforeBackgroundTasksPaused(context));
        assertFalse(ReadyPrefs.wasCheckInboxEnabledBeforeBackgroundTasksPaused(context));
        assertTrue(ReadyPrefs.wasBackgroundTasksPaused(context));
    }

    @Test
    public void forcedCleanupDeletesOnlyRowsOlderThanAWeek() throws Exception {
        long now = System.currentTimeMillis();
        ReadySQLiteOpenHelper.saveSubmission(StorageTestSupport.post("old", "Old post", now - TimeUnit.DAYS.toMillis(8)));
        ReadySQLiteOpenHelper.saveSubmission(StorageTestSupport.post("recent", "Recent post", now - TimeUnit.DAYS.toMillis(6)));

        ReadyDataCleanupJob.scheduleForceRun(context);
        assertEquals(Job.Result.SUCCESS, run(new ReadyDataCleanupJob(), "ReadyDataCleanupJob"));

        assertNull(ReadySQLiteOpenHelper.getSubmission("old"));
        assertNotNull(ReadySQLiteOpenHelper.getSubmission("recent"));
    }

    /** Runs the job for the request the code scheduled under the tag, as android-job does. */
    private Job.Result run(Job job, String tag) throws Exception {
        Set<JobRequest> requests = JobManager.instance().getAllJobRequestsForTag(tag);
        // schedule() stores its request from a background thread.
        for (int i = 0; i < 500 && requests.isEmpty(); i++) {
            Thread.sleep(10);
            requests = JobManager.instance().getAllJobRequestsForTag(tag);
        }
        Method setContext = Job.class.getDeclaredMethod("setContext", Context.class);
        Method setRequest = Job.class.getDeclaredMethod("setRequest", JobRequest.class, Bundle.class);
        Method runJob = Job.class.getDeclaredMethod("runJob");
        for (Method method : new Method[]{setContext, setRequest, runJob}) {
            method.setAccessible(true);
        }
        setContext.invoke(job, context);
        setRequest.invoke(job, requests.iterator().next(), new Bundle());
        return (Job.Result) runJob.invoke(job);
    }
}
