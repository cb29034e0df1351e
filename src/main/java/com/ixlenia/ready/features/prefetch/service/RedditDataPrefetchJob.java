/*
 * Downloads listing pages for the configured subreddits in the background, then warms the image,
 * video and comment caches for each submission on them. schedule registers a periodic job, and
 * forceRun enqueues an immediate one-off run with a "force_run" extra. onRunJob expands prefetch
 * instructions into one query per page and runs them strictly in sequence: one page at a time, and
 * within a page one submission at a time. It blocks the job thread until the stream ends. The
 * static manuallyCancelled flag and meetsRunConditions, through checkRequirements, are re-checked
 * at every stage, so a cancel or a lost condition ends the stream with an IgnoreException.
 * Progress, the finished flag and the set of fetched subreddits are shared through arrays and
 * collections captured by the lambdas.
 */
package com.ixlenia.ready.features.prefetch.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.crashlytics.android.Crashlytics;
import com.ixlenia.model.IgnoreException;
import com.ixlenia.model.genericcategories.Ranking;
import com.ixlenia.ready.R;
import com.ixlenia.ready.application.ReadyApplication;
import com.ixlenia.ready.data.ContentFilterer;
import com.ixlenia.ready.data.repository.DataSource;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataQuery;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataQueryResponse;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;
import com.ixlenia.ready.data.repository.submission.SubmissionDataQuery;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.analytics.Analytics;
import com.ixlenia.ready.features.cache.video.ExoVideoCache;
import com.ixlenia.ready.features.contentviewers.ContentLinkApi;
import com.ixlenia.ready.features.contentviewers.utils.ContentLinkUtils;
import com.ixlenia.ready.features.contentviewers.utils.LoadContentLinkHelper;
import com.ixlenia.ready.features.prefetch.PrefetchInstruction;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.model.reddit.CommentSort;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.utils.GsonUtils;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.CalendarUtils;
import com.ixlenia.utils.LogUtils;
import com.ixlenia.utils.RxAndroidUtils;
import com.ixlenia.utils.TimeUtils;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.Device;
import com.evernote.android.job.util.support.PersistableBundleCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import timber.log.Timber;

public class RedditDataPrefetchJob extends Job {

    /**
     * The injected fields stay null until onRunJob calls the app component's inject, so the static
     * methods and meetsRunConditions must not use them.
     */
    @Inject
    ReadySQLiteOpenHelper dbHelper;
    @Inject
    ContentLinkApi contentLinkApi;
    @Inject RedditPaginatorDataRepository paginatorRepository;
    @Inject
    OkHttpClient httpClient;

    /**
     * Process-wide flag shared by every instance of this job. onRunJob resets it to false at the
     * start of each run. Once it is true, the next checkpoint in the stream throws an
     * IgnoreException.
     */
    public static boolean manuallyCancelled;

    /**
     * Cancels the periodic job whose id was stored earlier before building a new one, so changed
     * preferences replace the old schedule. The new id is saved asynchronously in the
     * scheduleAsync callback.
     */
    public static void schedule(Context context) {
        JobManager.create(context).cancel(ReadyPrefs.getPeriodicPrefetchJobId(context));

        // The period is three quarters of the preferred frequency. For example, 4 hours gives 4 ×
        // 3,600,000 × 0.75 = 10,800,000 ms, or 3 hours. With the wifi-only preference the job
        // needs an UNMETERED network; otherwise any connection will do.
        new JobRequest.Builder(RedditDataPrefetchJob.class.getSimpleName())
                .setPeriodic((long) (TimeUnit.HOURS.toMillis(ReadyPrefs.getPrefetchFrequency(context)) * 0.75))
                .setRequiredNetworkType(ReadyPrefs.prefetchWifiOnly(context) ?
                        JobRequest.NetworkType.UNMETERED :
                        JobRequest.NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(true)
                .setRequiresStorageNotLow(true)
                .setUpdateCurrent(true)
                .build()
                .scheduleAsync((jobId, tag, exception) -> ReadyPrefs.setPeriodicPrefetchJobId(context, jobId));
    }

    /**
     * Runs on the job thread and returns only after the whole prefetch stream has finished, failed
     * or been cancelled. The outcome is decided by which terminal handler of blockingSubscribe
     * runs.
     */
    @Override
    protected Result onRunJob(Params params) {
        // Clears a cancel left over from an earlier run, so that it cannot stop this one.
        RedditDataPrefetchJob.manuallyCancelled = false;
        Analytics.logEvent(getContext(), RedditDataPrefetchJob.class.getSimpleName());
        // This is a one-element array so the lambdas below can set the result. It starts as
        // RESCHEDULE, so every early return asks for a reschedule.
        final Job.Result[] result = {Result.RESCHEDULE};

        // Checked before the force flag, so even a forced run does nothing while prefetching is
        // disabled.
        if(!ReadyPrefs.shouldPrefetchData(getContext())) {
            Timber.v("Prefetching is not enabled");
            return result[0];
        }

        // A forced run skips meetsRunConditions, the overdue check and every checkRequirements
        // call in the stream. It is also the only kind of run that posts the notification.
        boolean forceRun = params.getExtras().getBoolean("force_run", false);
        if(!forceRun && !meetsRunConditions()) {
            return result[0];
        }

        boolean isCharging = AndroidUtils.isCharging(getContext());
        long lastRedditDataPrefetch = ReadyPrefs.getLastRedditDataPrefetch(getContext());
        long timeMillisSinceLastPrefetch = TimeUtils.millisSince(lastRedditDataPrefetch);
        // The run counts as overdue after more than 30 minutes. For example, if the last prefetch
        // was 20 minutes ago, a scheduled run returns early, while a forced run carries on.
        boolean scheduledPrefetchOverdue = timeMillisSinceLastPrefetch > TimeUnit.MINUTES.toMillis(30);
        Timber.d("Last prefetch was " + CalendarUtils.formatRelativeTimeLong(lastRedditDataPrefetch) + " ago, device is" + (isCharging ? " " : " NOT ") + "charging. " + (scheduledPrefetchOverdue ? "Will prefetch" : "Rescheduling"));

        if(!forceRun && !scheduledPrefetchOverdue) {
            return result[0];
        }

        long startTimeNano = System.nanoTime();

        // Injection happens only after the cheap early exits, so skipped runs never build the
        // dependencies.
        ReadyApplication.get(getContext()).getAppComponent().inject(this);

        // The terminal handlers set this flag, and the progress callbacks stop updating the
        // builder once it is true.
        final boolean[] finished = {false};

        final List<PrefetchInstruction> prefetchInstructions;
        // Instructions passed as a JSON extra take priority. Without that extra, the enabled
        // instructions are read from the database.
        if(params.getExtras().getString("prefetch_instructions", null ) != null) {
            Gson gson = GsonUtils.createGson();
            String json = params.getExtras().getString("prefetch_instructions", "");
            Type type = new TypeToken<List<PrefetchInstruction>>(){}.getType();
            prefetchInstructions = gson.fromJson(json, type);
        } else {
            prefetchInstructions = dbHelper.getEnabledPrefetchInstructions();
        }

        // Each instruction expands into getPages queries with page indexes 0 to pages-1, so an
        // instruction with 3 pages adds indexes 0, 1 and 2, and one with 0 pages adds none. The
        // same query object is mutated on every iteration, so each entry must be a clone;
        // otherwise every entry would carry the last index.
        List<RedditPaginatorDataQuery> queries = new ArrayList<>();
        for(PrefetchInstruction instruction : prefetchInstructions) {
            RedditPaginatorDataQuery query = new RedditPaginatorDataQuery();
            query.setSubreddit(instruction.getSubredditName());
            query.setSorting(ReadyPrefs.getDefaultSubmissionSort(getContext()));
            for (int i = 0; i < instruction.getPages(); i++) {
                query.setPageIndex(i);
                queries.add((RedditPaginatorDataQuery) query.cloneObject());
            }
        }

        // Every notify and cancel below uses this same id, so each update replaces a single
        // notification rather than adding one.
        int notificationId = 21934219;
        // API 26 and later need a channel. Its id must match the channel string passed to the
        // builder below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "Ready Prefetch";
            NotificationChannel channel = new NotificationChannel(
                    id,
                    "Task Status Notifications",
                    NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("Status notification for tasks such as downloads, uploads, prefetches, etc");
            android.app.NotificationManager nm = (android.app.NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(channel);
        }

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getContext());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext(), "Ready Prefetch");
                builder
                        .setContentTitle("Prefetching")
                        .setSmallIcon(android.R.drawable.stat_sys_download)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setOnlyAlertOnce(true)
                        .addAction(R.drawable.ic_close_white_24dp,
                                "Cancel",
                                createCancelIntent());
        // Each query is allotted 25 × 1000 progress units. For example, 4 queries give a maximum
        // of 100,000, with 25,000 per page and 1,000 per submission.
        final int maxProgress = (queries.size() * (25 * 1000));
        final int[] progress = {0};
        builder.setProgress(maxProgress, progress[0], false);
        // Only forced runs show the notification. Scheduled runs still update the builder but
        // never post it.
        if(forceRun) {
            notificationManagerCompat.notify(notificationId, builder.build());
        }

        // Remembers the last subreddit, so the title and notification change once per subreddit
        // rather than once per page.
        String[] prevSubreddit = new String[]{""};
        final Set<String> subsFetched = new HashSet<>();

        // The timestamp and run count are recorded before any network work, so a run that later
        // fails or is cancelled still counts for the 30-minute overdue check. Nothing is recorded
        // when there are no queries.
        if(queries.size() > 0) {
            ReadyPrefs.setLastRedditDataPrefetchNow(getContext());
            ReadyPrefs.setRedditDataPrefetchRunTimes(getContext());
        }

        // concatMap subscribes to the next page only after the previous page's stream completes.
        // An error from any page ends the whole stream.
        Observable.fromIterable(queries)
                .concatMap(page -> {
                    if(!forceRun) {
                        checkRequirements();
                    }

                    if(RedditDataPrefetchJob.manuallyCancelled) {
                        throw new IgnoreException("Job Cancelled");
                    }

                    if(!prevSubreddit[0].equalsIgnoreCase(page.getSubreddit())) {
                        builder.setContentTitle("Prefetching " + page.getSubreddit());
                        if(forceRun) {
                            notificationManagerCompat.notify(notificationId, builder.build());
                        }
                        prevSubreddit[0] = page.getSubreddit();
                    }

                    // Each page's share of the bar, and the running total already credited to this
                    // page. For example, 25,000 and 0 at the start.
                    final int pageSize = maxProgress / queries.size();
                    final int[] groupProgress = {0};
                    Timber.d("Prefetching content from \n" + GsonUtils.toJson(page));
                    // Only responses that came from the network pass through. A page served from
                    // another data source yields no submissions, and its share is filled in by the
                    // page completion handler below.
                    return paginatorRepository.getData(page)
                            .filter(queryResponse -> queryResponse.getDataSource() == DataSource.NETWORK)
                            .flatMapIterable(RedditPaginatorDataQueryResponse::getData)
                            .ofType(SubmissionComposite.class)
                            .filter(submissionComposite -> {
                                // Submissions the content filter rejects are dropped before any
                                // preloading.
                                return !ContentFilterer.shouldFilterOutSubmission(getContext(), submissionComposite, null);
                            })
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap(composite -> {
                                // The inner flatMap runs with a maximum concurrency of 1, so
                                // submissions on a page are preloaded one after another.
                                if(!forceRun) {
                                    checkRequirements();
                                }

                                if(RedditDataPrefetchJob.manuallyCancelled) {
                                    throw new IgnoreException("Job Cancelled");
                                }

                                // 25,000 / 25 = 1,000 units credited for each completed
                                // submission.
                                final int submissionProgress = pageSize / 25;
                                boolean shouldPreloadImage = false;
                                boolean shouldPreloadVideo = false;
                                boolean shouldPreloadComments = false;
                                // The instruction is matched case-insensitively on the subreddit
                                // name. If several instructions match, the last one wins; if none
                                // match, all three preloads are skipped and the submission only
                                // adds progress.
                                for(PrefetchInstruction it : prefetchInstructions) {
                                    if(it.getSubredditName().equalsIgnoreCase(page.getSubreddit())) {
                                        shouldPreloadImage = it.isImages();
                                        shouldPreloadVideo = it.isGifsVideos();
                                        shouldPreloadComments = it.isComments();
                                    }
                                }

                                Observable<?> preloadImageObservable;
                                if(shouldPreloadImage) {
                                    // The image preload is built with preload and prefetch
                                    // enabled, a cap of medium-ranking pixels, and a threshold
                                    // that depends on the current connection.
                                    preloadImageObservable = new LoadContentLinkHelper.AsImage.Builder(getContext(), composite.getContentLink(), contentLinkApi)
                                            .withWidth(ReadyUtils.getCardHeight(ReadyPrefs.getItemViewLayout(getContext())))
                                            .withMaxPixels(ContentLinkUtils.getPixelCount(Ranking.MEDIUM))
                                            .withPixelThreshold(ReadyUtils.getContentLoadThresholdForConnection(getContext()))
                                            .withPreload(true)
                                            .withPrefetch(true)
                                            .build()
                                            .load()
                                            .subscribeOn(AndroidSchedulers.mainThread())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .compose(RxAndroidUtils.emptyOnErrorObservable())
                                            .doOnComplete(() -> {
                                                if(!forceRun) {
                                                    checkRequirements();
                                                }

                                                if(RedditDataPrefetchJob.manuallyCancelled) {
                                                    throw new IgnoreException("Job Cancelled");
                                                }
                                            });
                                } else {
                                    preloadImageObservable = Observable.empty();
                                }

                                Observable<?> preloadVideoObservable;
                                if(shouldPreloadVideo) {
                                    // Reuses the shared video cache preloader with a
                                    // single-element list holding this submission.
                                    preloadVideoObservable = ExoVideoCache.preloadVideos(getContext(), contentLinkApi, httpClient, Collections.singletonList(composite), 999)
                                            .doOnComplete(() -> {
                                                if (!forceRun) {
                                                    checkRequirements();
                                                }

                                                if (RedditDataPrefetchJob.manuallyCancelled) {
                                                    throw new IgnoreException("Job Cancelled");
                                                }
                                            });
                                } else {
                                    preloadVideoObservable = Observable.empty();
                                }

                                Observable<?> preloadCommentsObservable;
                                // Comments are fetched only when the submission has at least one.
                                // The query uses the submission's suggested sort, or TOP when it
                                // has none, and asks for 50 comments.
                                if(shouldPreloadComments && composite.getCommentCount() > 0) {
                                    SubmissionDataQuery commentsQuery = new SubmissionDataQuery();
                                    commentsQuery.setSubmissionId(composite.getId());
                                    commentsQuery.setCommentSort(composite.getSuggestedCommentSort() != null ?
                                            composite.getSuggestedCommentSort() :
                                            CommentSort.TOP);
                                    commentsQuery.setCommentAmount(50);

                                    preloadCommentsObservable = paginatorRepository.getSubmissionWithCommentsNetwork(commentsQuery)
                                            .doOnSubscribe(disposable -> {
                                                Timber.d("Prefetching content from \n" + GsonUtils.toJson(commentsQuery));
                                            })
                                            .doOnComplete(() -> {
                                                if (!forceRun) {
                                                    checkRequirements();
                                                }

                                                if (RedditDataPrefetchJob.manuallyCancelled) {
                                                    throw new IgnoreException("Job Cancelled");
                                                }
                                            });
                                } else {
                                    preloadCommentsObservable = Observable.empty();
                                }

                                // merge subscribes to all three preloads at once, so image, video
                                // and comments load in parallel for one submission. Completion
                                // fires only after all three have completed.
                                return Observable.merge(preloadImageObservable, preloadVideoObservable, preloadCommentsObservable)
                                        .compose(RxAndroidUtils.emptyOnErrorObservable())
                                        .doOnComplete(() -> {
                                            if(!forceRun) {
                                                checkRequirements();
                                            }

                                            if(RedditDataPrefetchJob.manuallyCancelled) {
                                                throw new IgnoreException("Job Cancelled");
                                            }

                                            // The step is capped at what remains of the page's
                                            // share. For example, with 25,000 per page and 1,000
                                            // per submission, a 26th submission finds diff = 0 and
                                            // adds nothing, so a page never exceeds its share.
                                            if(!finished[0]) {
                                                Timber.v("Single Submission PrefetchObservable onComplete()");
                                                int diff = pageSize - groupProgress[0];
                                                int minusIndex = Math.min(diff, submissionProgress);
                                                groupProgress[0] += minusIndex;
                                                progress[0] += minusIndex;
                                                builder.setProgress(maxProgress, progress[0], false);
                                                if (forceRun) {
                                                    notificationManagerCompat.notify(notificationId, builder.build());
                                                }
                                            }
                                        })
                                        .doOnSubscribe(o -> {
                                            if(!forceRun) {
                                                checkRequirements();
                                            }

                                            if (RedditDataPrefetchJob.manuallyCancelled) {
                                                throw new IgnoreException("Job Cancelled");
                                            }
                                        });
                            }, 1)
                            .doOnComplete(() -> {
                                // This is a HashSet of names, so several pages of one subreddit
                                // count once. Names that differ only in case count separately.
                                subsFetched.add(page.getSubreddit());

                                if(!finished[0]) {
                                    Timber.v("Entire Page PrefetchObservable onComplete()");
                                    // Tops the page up to its full share when fewer submissions
                                    // completed. For example, 18 submissions give 18,000, so 7,000
                                    // more is added.
                                    if(pageSize > groupProgress[0]) {
                                        int diff = pageSize - groupProgress[0];
                                        progress[0] += diff;
                                        builder.setProgress(maxProgress, progress[0], false);
                                        if (forceRun) {
                                            notificationManagerCompat.notify(notificationId, builder.build());
                                        }
                                    }
                                }
                            });
                }, 1)
                .blockingSubscribe(o -> {},
                        t -> {
                            // Every error ends here, including the IgnoreException thrown by a
                            // cancel or by lost run conditions. Each of those yields FAILURE and
                            // is logged to Crashlytics. The title only distinguishes a manual
                            // cancel from other errors.
                            finished[0] = true;
                            Timber.v(t, "Prefetch Failed");
                            result[0] = Result.FAILURE;

                            Crashlytics.logException(t);

                            if(RedditDataPrefetchJob.manuallyCancelled) {
                                builder.setContentTitle("Prefetch Cancelled");
                            } else {
                                builder.setContentTitle("Prefetch Failed");
                            }
                            builder.setContentText(t.getMessage()).setProgress(0, 0, false);
                        },
                        () -> {
                            // Also reached at once when there are no queries, because an empty
                            // iterable completes immediately.
                            finished[0] = true;
                            Timber.d("Prefetch Succeeded");
                            result[0] = Result.SUCCESS;
                            builder.setContentTitle("Prefetch Completed");
                            builder.setContentText("Prefetch Complete").setProgress(0, 0, false);
                        });

        try {
            // Removes the Cancel action from the final notification. Any exception from the
            // builder's action list is only logged.
            builder.mActions.clear();
        } catch (Exception e) {
            Timber.d(e);
        }
        // The finished notification is shown at low priority with the done icon and the number of
        // distinct subreddits whose pages completed.
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        builder.setSubText("Fetched " + String.valueOf(subsFetched.size()) + " Subs");
        // After a manual cancel the notification is removed instead of updated. Scheduled runs
        // post nothing here.
        if(RedditDataPrefetchJob.manuallyCancelled) {
            notificationManagerCompat.cancel(notificationId);
        } else if (forceRun) {
            notificationManagerCompat.notify(notificationId, builder.build());
        }

        // Repeats the same cancel-or-notify choice on the main thread after 250 ms, using the
        // builder's final state. This runs after onRunJob may already have returned.
        AndroidUtils.postDelayed(250, new Handler(Looper.getMainLooper()), new Runnable() {
            @Override
            public void run() {
                if (RedditDataPrefetchJob.manuallyCancelled) {
                    notificationManagerCompat.cancel(notificationId);
                } else if (forceRun) {
                    notificationManagerCompat.notify(notificationId, builder.build());
                }
            }
        });

        // Repeats the same choice again at 500 ms, with the same captured builder and id.
        AndroidUtils.postDelayed(500, new Handler(Looper.getMainLooper()), new Runnable() {
            @Override
            public void run() {
                if (RedditDataPrefetchJob.manuallyCancelled) {
                    notificationManagerCompat.cancel(notificationId);
                } else if (forceRun) {
                    notificationManagerCompat.notify(notificationId, builder.build());
                }
            }
        });

        Timber.d("Prefetch Ended. Took " + LogUtils.formatDuration(startTimeNano));
        // Returns what the terminal handler set.
        return result[0];
    }

    /**
     * Checks the conditions in order and logs the first one that fails. Wi-Fi is required here
     * whatever the wifi-only preference says, and the device must be idle. The battery and storage
     * checks come from the Job base class.
     */
    public boolean meetsRunConditions() {
        if(RedditDataPrefetchJob.manuallyCancelled) {
            Timber.d("RedditDataPrefetchJob rescheduled. Job was manually cancelled");
            return false;
        } else if(!Device.isIdle(getContext())) {
            Timber.d("RedditDataPrefetchJob rescheduled. Device is not idle");
            return false;
        } else if(!AndroidUtils.isWifiConnected(getContext())) {
            Timber.d("RedditDataPrefetchJob rescheduled. Wifi is not connected");
            return false;
        } else if(!isRequirementBatteryNotLowMet()) {
            Timber.d("RedditDataPrefetchJob rescheduled. Battery too low");
            return false;
        } else if(!isRequirementStorageNotLowMet()) {
            Timber.d("RedditDataPrefetchJob rescheduled. Storage too low");
            return false;
        }

        return true;
    }

    /**
     * Turns a failed condition into an IgnoreException. Inside the stream, that ends the run
     * through the error handler with a FAILURE result.
     */
    final void checkRequirements() {
        if(!meetsRunConditions()) {
            throw new IgnoreException("Job requirements no longer met");
        }
    }

    /**
     * Enqueues a one-off job that starts immediately. It carries no prefetch_instructions extra,
     * so it uses the enabled instructions from the database. The periodic job is left in place.
     */
    public static void forceRun(Context context) {
        PersistableBundleCompat extras = new PersistableBundleCompat();
        extras.putBoolean("force_run", true);

        new JobRequest.Builder(RedditDataPrefetchJob.class.getSimpleName())
                .setExtras(extras)
                .startNow()
                .build()
                .schedule();
    }

    /**
     * The Cancel action broadcasts to CancelPrefetchBroadcastReceiver. The request code comes from
     * this instance's hashCode, and FLAG_UPDATE_CURRENT updates a matching existing PendingIntent
     * instead of creating a new one.
     */
    private PendingIntent createCancelIntent() {
        Intent intent = new Intent(getContext(), CancelPrefetchBroadcastReceiver.class);
        return PendingIntent.getBroadcast(getContext(), hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
