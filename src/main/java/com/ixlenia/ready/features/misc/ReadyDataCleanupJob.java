/*
 * Deletes cached rows older than seven days through four database calls and reports three display
 * preferences as analytics user properties. schedule keeps one periodic request, every three days,
 * by cancelling the job id saved in ReadyPrefs and saving the new one. scheduleForceRun queues a
 * one-off run flagged force_run, which onRunJob uses to skip the idle check.
 */
package com.ixlenia.ready.features.misc;

import android.content.Context;

import com.ixlenia.ready.application.ReadyApplication;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.analytics.Analytics;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.Device;
import com.evernote.android.job.util.support.PersistableBundleCompat;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * This job deletes cached Reddit data (paginator responses, submission responses, submissions and content links)
 * older than 7 days. Unless it is force run, the cleanup only happens while the device is idle.
 */
public class ReadyDataCleanupJob extends Job {

    /**
     * Filled by injection at the start of onRunJob and null until then.
     */
    @Inject
    ReadySQLiteOpenHelper database;

    public static void schedule(final Context context) {
        // Cancelling the previously saved id first keeps one periodic request alive; the new id is
        // saved only when the async callback fires.
        JobManager.create(context).cancel(ReadyPrefs.getReadyDataCleanupJobId(context));
        new JobRequest.Builder("ReadyDataCleanupJob")
                .setPeriodic(TimeUnit.DAYS.toMillis(3))
                .setRequiresBatteryNotLow(true)
                .setUpdateCurrent(true)
                .build()
                .scheduleAsync((id, tag, exception) -> {
                    final int jobId = id;
                    ReadyPrefs.setReadyDataCleanupJobId(context, jobId);
                });
    }

    public static void scheduleForceRun(final Context context) {
        PersistableBundleCompat extras = new PersistableBundleCompat();
        extras.putBoolean("force_run", true);
        // No setUpdateCurrent here, so the periodic request with the same tag stays scheduled
        // alongside this immediate run.
        new JobRequest.Builder("ReadyDataCleanupJob")
                .setExtras(extras)
                .startNow()
                .build()
                .schedule();
    }

    @Override
    protected Result onRunJob(Params params) {
        Analytics.logEvent(getContext(), "ReadyDataCleanupJob");
        // Injection must come before any use of database below.
        ReadyApplication.get(getContext()).getAppComponent().inject(this);
        final Result[] result = new Result[1];
        result[0] = Result.RESCHEDULE;

        final boolean isForceRun = params.getExtras().getBoolean("force_run", false);

        // Without force_run, a run on a device that is not idle deletes nothing and returns
        // RESCHEDULE.
        if (isForceRun == false && isDeviceReadyForCleanup() == false) {
            return result[0];
        }

        // The cutoff is seven days, 604,800,000 ms, before the current time; all four delete calls
        // below receive it.
        long cutoff = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7);

        // Each user property is set only when its preference key has been stored, so preferences
        // the user never set are not reported with default values.
        if (ReadyPrefs.containsPreference(getContext(), "pref_ready_theme")) {
            Analytics.setUserProperty(getContext(),
                    "pref_ready_theme",
                    ReadyPrefs.getReadyTheme(getContext()).toString());
        }
        if (ReadyPrefs.containsPreference(getContext(), "pref_view_layout")) {
            Analytics.setUserProperty(getContext(),
                    "pref_view_layout",
                    ReadyPrefs.getItemViewLayout(getContext()).toString());
        }
        if (ReadyPrefs.containsPreference(getContext(), "pref_thumbnail_at_top")) {
            Analytics.setUserProperty(getContext(),
                    "pref_thumbnail_at_top",
                    String.valueOf(ReadyPrefs.isThumbnailAtTop(getContext())));
        }

        database.deletePaginatorResponsesCreatedAt(cutoff);
        database.deleteSubmissionResponsesCreatedAt(cutoff);
        database.deleteSubmissionsCreatedAt(cutoff);
        database.deleteContentLinksCreatedAt(cutoff);

        result[0] = Result.SUCCESS;

        return result[0];
    }

    // A low battery is only logged; it does not stop the cleanup
    public boolean isDeviceReadyForCleanup() {
        boolean result;
        // Idle is decided by the job library's Device.isIdle; a device that is not idle is the
        // only case that returns false.
        if (!Device.isIdle(getContext())) {
            Timber.d("ReadyDataCleanupJob rescheduled. Device is not idle");
            return false;
        }
        if (!isRequirementBatteryNotLowMet()) {
            Timber.d("ReadyDataCleanupJob rescheduled. Battery too low");
        }
        result = true;

        return result;
    }

}
