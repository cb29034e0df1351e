/*
 * Runs as a background job that injects its dependencies, reads the subscribed subreddits, sorts
 * them and handles one subreddit at a time: first its icon, then its banner, each only when its
 * url is not blank. The static methods sort, filter and fetch as the chain's steps need. The job
 * blocks on the whole chain and reports FAILURE on any error. Only a full success sets the
 * icons-prefetched flag in ReadyPrefs, and that flag decides whether later runs reuse icon files
 * already on disk.
 */
package com.ixlenia.ready.features.prefetch.service;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.ixlenia.ready.application.ReadyApplication;
import com.ixlenia.ready.data.repository.subreddit.SubredditRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.model.reddit.SubredditComposite;
import com.ixlenia.utils.RxAndroidUtils;
import com.ixlenia.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import timber.log.Timber;

/**
 * Downloads the images of the subscribed subreddits so they show without the network: each icon
 * goes to cache/subreddit_icons/NAME.png, where SubredditUtils loads icons from, and its location
 * is recorded in the database; banners go to Glide's cache. Icons downloaded before are kept
 * unless the user asked for them all again.
 */
public class RedditSubredditImagesPrefetchJob extends Job {
    public static final String TAG = "RedditSubredditImagesPrefetchJob";

    @Inject
    SubredditRepository subredditRepository;
    @Inject
    ReadySQLiteOpenHelper database;
    @Inject
    OkHttpClient httpClient;

    public static void scheduleJob(Context context) {
        // startNow runs the job as soon as possible, and setUpdateCurrent(true) replaces a pending
        // request with the same TAG instead of queueing a second one.
        new JobRequest.Builder(TAG)
                .startNow()
                .setUpdateCurrent(true)
                .build()
                .scheduleAsync(new SubredditJobScheduledCallback(context));
    }

    static void onImagesJobScheduled(Context context, int jobId, String tag, Exception exception) {
        // Only a scheduling error is logged; a null exception means the request was scheduled and
        // needs nothing more.
        if (exception != null) {
            Timber.e(exception, "Could not schedule " + tag);
        }
    }

    /**
     * Downloads the subreddit's icon now, in place of any earlier one, and emits where it is
     * stored.
     */
    public static Observable prefetchSubredditIcons(Context context, ReadySQLiteOpenHelper database, String subredditName, String iconImageUrl) {
        // fromCallable is lazy, so nothing is downloaded until the Observable is subscribed.
        // Unlike the job's icon step, this path never checks for an already stored file.
        return Observable.fromCallable(new SubredditLoadCallable(subredditName, context, iconImageUrl, database))
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    @Override
    protected Result onRunJob(Params params) {
        // Must come first: the three @Inject fields are null until this call fills them.
        ReadyApplication.get(getContext()).getAppComponent().inject(this);
        try {
            // concatMap handles the subreddits one at a time, and Observable.concat finishes the
            // icon branch before the banner branch starts. ignoreElements drops the emitted
            // locations and files, and blockingAwait holds the job thread until the chain
            // completes or rethrows its first error.
            subredditRepository.getSubscribedSubreddits()
                    .map(SubredditListMapper.INSTANCE)
                    .flatMapIterable(SubredditListFlattener.INSTANCE)
                    .filter(SubredditHasImagesFilter.INSTANCE)
                    .concatMap(subreddit -> Observable.concat(
                            Observable.just(subreddit).filter(SubredditIconFilter.INSTANCE).concatMap(new SubredditIconMapper(this)),
                            Observable.just(subreddit).filter(SubredditImagesEmptyFilter.INSTANCE).concatMap(new SubredditImagesMapper(this))))
                    .ignoreElements()
                    .blockingAwait();
        } catch (Exception e) {
            // Any error stops the remaining subreddits and leaves the prefetched flag unset, so
            // the next run downloads every icon again.
            Timber.e(e, "Subreddit images prefetch failed");
            return Result.FAILURE;
        }
        // Example: a first run, with the flag false, downloads every icon; after this line, a
        // later run keeps each icon whose stored file still exists.
        ReadyPrefs.setSubredditIconsPrefetched(getContext(), true);
        return Result.SUCCESS;
    }

    /**
     * The subreddits in alphabetical order, so downloads run in a stable order.
     */
    static Object mapSubredditList(List subreddits) {
        // Copies into a new list so the incoming list is not reordered; the raw List is taken as
        // is, so its elements must be SubredditComposite for the comparator.
        List<SubredditComposite> sorted = new ArrayList<>(subreddits);
        Collections.sort(sorted, SubredditComposite.alphabeticalComparator());
        return sorted;
    }

    static Object flattenSubredditList(List subreddits) {
        return subreddits;
    }

    static boolean filterHasImages(SubredditComposite subreddit) {
        // A subreddit passes when it has an icon url or a banner url, so one with neither never
        // reaches the per-subreddit step.
        return filterIcon(subreddit) || filterEmptyImages(subreddit);
    }

    static boolean filterIcon(SubredditComposite subreddit) {
        return !StringUtils.isBlank(subreddit.getIconImageUrl());
    }

    static boolean filterEmptyImages(SubredditComposite subreddit) {
        return !StringUtils.isBlank(subreddit.getOptimalBannerImage());
    }

    /**
     * The stored icon, downloaded first when there is none yet or all icons are to be fetched
     * again.
     */
    static Object mapIcon(RedditSubredditImagesPrefetchJob job, SubredditComposite subreddit) {
        String location = ReadySQLiteOpenHelper.getSubredditIconLocation(subreddit.getDisplayName());
        boolean downloadAgain = !ReadyPrefs.hasDownloadedTopSubredditIcons(job.getContext());
        // Observable.just rejects null, so a missing location is turned into "" first.
        // downloadAgain stays true until the prefetched flag is set.
        return Observable.just(location == null ? "" : location)
                .flatMap(new SubredditLoadMapper(job.getContext(), subreddit.getDisplayName(), downloadAgain, subreddit.getIconImageUrl(), job.database));
    }

    static Object loadSubredditForName(Context context, String subredditName, boolean downloadAgain, String iconImageUrl, ReadySQLiteOpenHelper database, String storedLocation) {
        // The stored file is reused only when no new download is asked for and the file is still
        // on disk; a cleared cache folder therefore leads to a fresh download.
        if (!downloadAgain && new File(storedLocation).exists()) {
            return Observable.just(storedLocation);
        }
        return Observable.fromCallable(new SubredditLoadCallable(subredditName, context, iconImageUrl, database));
    }

    /**
     * Downloads the icon and records where it is; returns that location.
     */
    static Object callSubredditLoad(String subredditName, Context context, String iconImageUrl, ReadySQLiteOpenHelper database) {
        // The file name is the display name as given; for example "pics" becomes
        // subreddit_icons/pics.png inside the app's cache dir.
        File iconFile = new File(context.getCacheDir() + "/subreddit_icons/" + subredditName + ".png");
        iconFile.getParentFile().mkdirs();
        FutureTarget<File> target = Glide.with(context).downloadOnly().load(iconImageUrl).submit();
        // target.get() blocks until Glide has downloaded the file, whose bytes are then copied
        // into the icon file in chunks of 8192 bytes.
        try (InputStream in = new FileInputStream(target.get());
             OutputStream out = new FileOutputStream(iconFile)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            // propagate rethrows runtime exceptions as they are and wraps checked ones, so the
            // caller sees the failure and the database is not updated.
            throw Exceptions.propagate(e);
        } finally {
            Glide.with(context).clear(target);
        }
        // The location is recorded only after the copy loop ends without error.
        ReadySQLiteOpenHelper.saveSubredditIconImage(subredditName, iconFile.getAbsolutePath());
        return iconFile.getAbsolutePath();
    }

    /**
     * Caches the subreddit's banner in Glide's disk cache.
     */
    static Object mapImages(RedditSubredditImagesPrefetchJob job, SubredditComposite subreddit) {
        FutureTarget<File> target = Glide.with(job.getContext()).downloadOnly().load(subreddit.getOptimalBannerImage()).submit();
        // fromFuture blocks on the download once subscribed, and doFinally clears the target
        // whether the stream completes, errors or is disposed; the emitted file serves only as a
        // signal to wait on.
        return Observable.fromFuture(target).doFinally(() -> Glide.with(job.getContext()).clear(target));
    }
}
