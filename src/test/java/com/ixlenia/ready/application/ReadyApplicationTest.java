/*
 * Checks which periodic android-job requests exist after the app's start, then turns prefetching
 * off, cancels every request and runs onCreate again to check the prefetch job is no longer
 * scheduled.
 */
package com.ixlenia.ready.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.features.settings.ReadyPrefs;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReadyApplicationTest {
    /**
     * After start, each of these tags must have exactly one request, and it must be periodic.
     */
    private static final String[] PERIODIC_TAGS = {"ExecutePendingActionsJob", "RedditDataPrefetchJob", "ReadyDataCleanupJob",
            "ReadyInactiveCleanupPromptJob", "UserCuratedFiltersUpdateJob", "InboxNotificationJob"};

    @Test
    public void startSchedulesThePeriodicJobsThatTheSettingsTurnOn() throws Exception {
        for (String tag : PERIODIC_TAGS) {
            Set<JobRequest> requests = AppTestSupport.jobRequests(tag);
            assertEquals(tag, 1, requests.size());
            assertTrue(tag, requests.iterator().next().isPeriodic());
        }

        // Started again with prefetching turned off.
        ReadyApplication application = (ReadyApplication) RuntimeEnvironment.getApplication();
        ReadyPrefs.setShouldPrefetchData(application, false);
        // Clears the first start's requests, so any prefetch request found afterwards came from
        // the second onCreate.
        JobManager.instance().cancelAll();
        application.onCreate();
        // The returned set is not checked; the call sits between the restart and the check for
        // prefetch requests.
        AppTestSupport.jobRequests("InboxNotificationJob");
        assertTrue(JobManager.instance().getAllJobRequestsForTag("RedditDataPrefetchJob").isEmpty());
    }
}
