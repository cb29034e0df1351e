/*
 * Periodically decides whether the user has been away and, if so, posts a notification offering
 * cleanup with two actions. "Never Ask" goes to
 * DisableInactiveCleanupNotificationPromptBroadcastReceiver and "Cleanup" goes to
 * ReadyInactiveCleanupAndPauseBackgroundTasksBroadcastReceiver. schedule keeps one periodic
 * request by cancelling the saved id and storing the new one, while scheduleForceRun queues an
 * immediate run. notificationId is shared with those receivers and ReadyInactiveCleanupJob, so
 * each can cancel or replace the prompt.
 */
package com.ixlenia.ready.features.misc;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.ixlenia.model.CorrectlyIndexedCalendar;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.utils.TimeUtils;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;

import java.util.concurrent.TimeUnit;

public class ReadyInactiveCleanupPromptJob extends Job
{
    /**
     * String.hashCode is fixed by the Java specification, so this id is the same across processes
     * and launches.
     */
    public static final int notificationId = "ReadyInactiveCleanupPromptJob".hashCode();

    private PendingIntent cleanupPendingIntent()
    {
        Intent intent = new Intent(getContext(), ReadyInactiveCleanupAndPauseBackgroundTasksBroadcastReceiver.class);
        // Both pending intents use the same request code, but they target different receiver
        // classes, so Android treats them as distinct.
        return PendingIntent.getBroadcast(getContext(), this.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent neverAskPendingIntent()
    {
        Intent intent = new Intent(getContext(), DisableInactiveCleanupNotificationPromptBroadcastReceiver.class);
        return PendingIntent.getBroadcast(getContext(), this.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void schedule(final Context context)
    {
        JobManager.create(context).cancel(ReadyPrefs.getInactiveCleanupPromptJobId(context));
        // The period is fifteen minutes (900,000 ms); each run only rechecks the gates in
        // onRunJob.
        new JobRequest.Builder("ReadyInactiveCleanupPromptJob")
                .setPeriodic(TimeUnit.MINUTES.toMillis(15))
                .setRequiresBatteryNotLow(true)
                .setUpdateCurrent(true)
                .build()
                .scheduleAsync((id, tag, exception) -> {
                    final int jobId = id;
                    ReadyPrefs.setInactiveCleanupPromptJobId(context, jobId);
                });
    }

    /**
     * Runs once, right away. onRunJob does not read force_run, so this run goes through the same
     * gates as a periodic run.
     */
    public static void scheduleForceRun(final Context context)
    {
        PersistableBundleCompat extras = new PersistableBundleCompat();
        extras.putBoolean("force_run", true);
        new JobRequest.Builder("ReadyInactiveCleanupPromptJob")
                .setExtras(extras)
                .startNow()
                .build()
                .schedule();
    }

    @Override
    protected Result onRunJob(Params params)
    {
        // Each of the four gates applies only while isLegacyFlagOff returns false; when it returns
        // true, all of them are skipped and every run posts the prompt. This first gate skips runs
        // before a fixed cutoff time.
        if (ReadyPrefs.isLegacyFlagOff(getContext()) == false
            && System.currentTimeMillis() < new CorrectlyIndexedCalendar(2019, 2, 14).getTimeInMillis())
        {
            return Result.SUCCESS;
        }

        // Prompts only once seven days have passed since first launch. For example, a first launch
        // 3 days ago returns here.
        if (ReadyPrefs.isLegacyFlagOff(getContext()) == false
                && TimeUtils.millisSince(ReadyPrefs.getFirstLaunchTime(getContext())) < TimeUnit.DAYS.toMillis(7))
        {
            return Result.SUCCESS;
        }

        // Also requires seven days since the rough last-use time, so recent use keeps the prompt
        // silent.
        if (ReadyPrefs.isLegacyFlagOff(getContext()) == false
                && TimeUtils.millisSince(ReadyPrefs.getRoughLastAppUsageTime(getContext())) < TimeUnit.DAYS.toMillis(7))
        {
            return Result.SUCCESS;
        }

        // Honours the Never Ask choice stored by the disable receiver.
        if (ReadyPrefs.isLegacyFlagOff(getContext()) == false
                && ReadyPrefs.shouldShowInactiveCleanupPromptNotification(getContext()) == false)
        {
            return Result.SUCCESS;
        }

        String channelId = "ReadyMisc";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel channel = new NotificationChannel(channelId, "Other Ready Notifications", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Other Ready Notifications");
            ((NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }

        Bitmap largeNotificationIcon = BitmapFactory.decodeResource(
                getContext().getResources(),
                R.mipmap.ic_launcher);

        String title = "Cleanup Ready?";
        String message = "It seems you have not used Ready for a while. Do you want Ready to cleanup cached Reddit data and pause background tasks such as prefetching and checking inbox? They will resume when you come back.";

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                .setBigContentTitle(title);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getContext());

        NotificationCompat.Builder notification = new NotificationCompat.Builder(getContext(), channelId)
                .setContentTitle((CharSequence) title)
                .setContentText((CharSequence) message)
                .setSmallIcon(R.drawable.ic_lightbulb_white_24dp)
                .setLargeIcon(largeNotificationIcon)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setStyle(bigTextStyle)
                .addAction(R.drawable.ic_close_white_24dp, "Never Ask", neverAskPendingIntent())
                .addAction(R.drawable.ic_delete_white_24dp, "Cleanup", cleanupPendingIntent());

        // Each qualifying run, up to every 15 minutes, reposts under the same id, replacing the
        // previous prompt rather than stacking copies.
        notificationManager.notify(notificationId, notification.build());

        return Result.SUCCESS;
    }

}
