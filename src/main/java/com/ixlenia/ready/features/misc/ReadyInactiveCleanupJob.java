/*
 * Clears the Glide disk cache and the ExoVideo cache, measuring each folder before and after, then
 * queues a forced database cleanup, pauses five background features and posts a summary
 * notification. For each feature the current preference is saved into a matching "was ... before
 * paused" preference and then switched off, and the paused flag is set last. Every run returns
 * SUCCESS. A size that cannot be read counts as 0, and clearing errors are logged and ignored.
 */
package com.ixlenia.ready.features.misc;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.cache.video.ExoVideoCache;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.utils.GlideUtils;
import com.ixlenia.utils.FileUtils;
import com.ixlenia.utils.RxAndroidUtils;
import com.ixlenia.utils.StringUtils;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;

import io.reactivex.Completable;

import timber.log.Timber;

public class ReadyInactiveCleanupJob extends Job
{

    /**
     * setUpdateCurrent replaces any pending request with this tag, so repeated Cleanup taps
     * collapse into one run. force_run is set here, but onRunJob in this class does not read it.
     */
    public static void schedule(final Context context)
    {
        PersistableBundleCompat extras = new PersistableBundleCompat();
        extras.putBoolean("force_run", true);
        new JobRequest.Builder("ReadyInactiveCleanupJob")
                .setUpdateCurrent(true)
                .setExtras(extras)
                .startNow()
                .build()
                .schedule();
    }

    /**
     * Glide's clearDiskCache must not run on the main thread; onRunJob calls it from the job's
     * worker thread.
     */
    private static void clearGlideCache(Context context) throws Exception
    {
        Glide.get(context).clearDiskCache();
    }

    private static void clearExoVideoCache(Context context) throws Exception
    {
        ExoVideoCache.clear(context);
    }


    @Override
    protected Result onRunJob(Params params)
    {
        Context context = getContext();
        // Stays 0 if the folder or its size cannot be read.
        long glideCacheSizeBeforeClear = 0;
        try
        {
            glideCacheSizeBeforeClear = FileUtils.getFolderSize(GlideUtils.getDiskCacheDir(context));
        }
        catch (Exception e)
        {}

        // blockingAwait holds the job until clearing ends, so the size read below sees the result.
        // onErrorComplete turns a failure into completion after it has been logged.
        Completable.fromAction(() -> clearGlideCache(context))
                .compose(RxAndroidUtils.logErrorsCompletable())
                .onErrorComplete()
                .blockingAwait();

        long glideCacheSizeAfterClear = 0;
        try
        {
            glideCacheSizeAfterClear = FileUtils.getFolderSize(GlideUtils.getDiskCacheDir(context));
        }
        catch (Exception e)
        {}

        long exoCacheSizeBeforeClear = 0;
        try
        {
            exoCacheSizeBeforeClear = FileUtils.getFolderSize(ExoVideoCache.getCacheDirectory(context));
        }
        catch (Exception e)
        {}


        Completable.fromAction(() -> clearExoVideoCache(context))
                .compose(RxAndroidUtils.logErrorsCompletable())
                .onErrorComplete()
                .blockingAwait();


        long exoCacheSizeAfterClear = 0;
        try
        {
            exoCacheSizeAfterClear = FileUtils.getFolderSize(ExoVideoCache.getCacheDirectory(context));
        }
        catch (Exception e)
        {}

        // Queued as a separate immediate job with force_run, so the database cleanup runs without
        // waiting for the device to be idle.
        ReadyDataCleanupJob.scheduleForceRun(context);

        // The snapshot must be taken before the setters below turn each feature off; in the
        // reverse order every saved value would be false.
        ReadyPrefs.setWasPrefetchDataEnabledBeforeBackgroundTasksPaused(context, ReadyPrefs.shouldPrefetchData(context));
        ReadyPrefs.setWasSubredditImagesEnabledBeforeBackgroundTasksPaused(context, ReadyPrefs.shouldPrefetchSubredditImages(context));
        ReadyPrefs.setWasCheckInboxEnabledBeforeBackgroundTasksPaused(context, ReadyPrefs.shouldCheckInbox(context));
        ReadyPrefs.setWasUserCuratorFilterPacksUpdateBeforeBackgroundTasksPaused(context, ReadyPrefs.shouldUpdateUserCuratorFilterPacks(context));
        ReadyPrefs.setWasRetryPendingActionsEnabledBeforeBackgroundTasksPaused(context, ReadyPrefs.shouldAutomaticallyRetryFailedActionsInBackground(context));

        // Counts only the features that were on. For example, prefetch and inbox on with the other
        // three off gives 2.
        int backgroundTasksPausedCount = 0;

        if (ReadyPrefs.shouldPrefetchData(context)) backgroundTasksPausedCount++;
        if (ReadyPrefs.shouldPrefetchSubredditImages(context)) backgroundTasksPausedCount++;
        if (ReadyPrefs.shouldCheckInbox(context)) backgroundTasksPausedCount++;
        if (ReadyPrefs.shouldUpdateUserCuratorFilterPacks(context)) backgroundTasksPausedCount++;
        if (ReadyPrefs.shouldAutomaticallyRetryFailedActionsInBackground(context)) backgroundTasksPausedCount++;

        ReadyPrefs.setShouldPrefetchData(context, false);
        ReadyPrefs.setShouldPrefetchSubredditImages(context, false);
        ReadyPrefs.setShouldCheckInbox(context, false);
        ReadyPrefs.setShouldUpdateUserCuratorFilterPacks(context, false);
        ReadyPrefs.setShouldAutomaticallyRetryFailedActionsInBackground(context, false);
        ReadyPrefs.setWasBackgroundTasksPaused(context, true);

        // For example, Glide at 50 MB before and 0 after, plus ExoVideo at 20 MB before and 1 MB
        // after, gives 69 MB.
        long totalCleaned = (glideCacheSizeBeforeClear - glideCacheSizeAfterClear) + (exoCacheSizeBeforeClear - exoCacheSizeAfterClear);
        Timber.d("Glide cleared: " + StringUtils.formatByteCount(glideCacheSizeBeforeClear - glideCacheSizeAfterClear) + ", ExoVideo cleared: " + StringUtils.formatByteCount(exoCacheSizeBeforeClear - exoCacheSizeAfterClear));

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        String channelId = "ReadyMisc";
        // Notification channels exist only from API 26 (O); on older versions the builder receives
        // the channel id without one being created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel channel = new NotificationChannel(channelId, "Other Ready Notifications", NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("Other Ready Notifications");
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }

        Bitmap largeNotificationIcon = BitmapFactory.decodeResource(
                context.getResources(),
                R.mipmap.ic_launcher);

        // Reusing the prompt's id replaces that notification if it is still shown, instead of
        // adding a second one.
        int notificationId = ReadyInactiveCleanupPromptJob.notificationId;
        String title = "Cleanup Completed";
        // A '+' follows the byte count. For example, 69 MB and 2 paused tasks gives the formatted
        // 69 MB, then "+ cleared and 2 background tasks paused".
        String message = StringUtils.formatByteCount(totalCleaned) + "+ cleared and " + backgroundTasksPausedCount + " background tasks paused. Hope you come back to Ready soon!";

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                .setBigContentTitle(title);

        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, channelId)
                .setContentTitle((CharSequence) title)
                .setContentText((CharSequence) message)
                .setSmallIcon(R.drawable.ic_done_white_24dp)
                .setLargeIcon(largeNotificationIcon)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setStyle(bigTextStyle);

        notificationManager.notify(notificationId, notification.build());

        Result result = Result.SUCCESS;

        return result;
    }

}
