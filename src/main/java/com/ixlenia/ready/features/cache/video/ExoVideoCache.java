package com.ixlenia.ready.features.cache.video;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.google.android.exoplayer2.upstream.cache.ContentMetadata;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.ixlenia.ready.features.contentviewers.ContentLinkApi;
import com.ixlenia.ready.features.contentviewers.model.ContentLink;
import com.ixlenia.ready.features.contentviewers.utils.ContentLinkUtils;
import com.ixlenia.ready.features.contentviewers.utils.HasPlayableMediaPredicate;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.ImgurUtils;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.utils.RxAndroidUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

/**
 * The one ExoPlayer cache of the app (videos are read through it while playing), its shared
 * buffer allocator, and the preloading of the videos of a list of submissions into it.
 */
public class ExoVideoCache {
    private static final long MAX_CACHE_SIZE = 250 * 1024 * 1024;
    private static ExoVideoCache instance;
    private static DefaultAllocator allocator;
    /**
     * Preloads running now, by URL, so that VideoCache.prepare can stop one whose video is about
     * to be played.
     */
    static final Map<String, CacheWriter> runningPreloads = new ConcurrentHashMap<>();

    private final SimpleCache cache;

    private ExoVideoCache(Context context) {
        cache = new SimpleCache(getCacheDirectory(context), new LeastRecentlyUsedCacheEvictor(MAX_CACHE_SIZE), new ExoDatabaseProvider(context));
    }

    public static synchronized ExoVideoCache getInstance(Context context) {
        if (instance == null) {
            instance = new ExoVideoCache(context.getApplicationContext());
        }
        return instance;
    }

    public static Cache getCache(Context context) {
        return getInstance(context).cache;
    }

    public static File getCacheDirectory(Context context) {
        return new File(context.getCacheDir(), "exovideocache");
    }

    public static synchronized DefaultAllocator getAllocator() {
        if (allocator == null) {
            allocator = new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE);
        }
        return allocator;
    }

    public NavigableSet<CacheSpan> getCacheSpans(String url) {
        return cache.getCachedSpans(url);
    }

    /**
     * True when the whole video at the URL is in the cache.
     */
    public static boolean isCached(Context context, String url) {
        Cache cache = getCache(context);
        long length = ContentMetadata.getContentLength(cache.getContentMetadata(url));
        return length != C.LENGTH_UNSET && cache.isCached(url, 0, length);
    }

    public static void clear(Context context) {
        Cache cache = getCache(context);
        for (String key : cache.getKeys()) {
            cache.removeResource(key);
        }
    }

    /**
     * Preloads the videos of up to limit submissions; an error ends it quietly.
     */
    public static Observable precache(Context context, ContentLinkApi contentLinkApi, OkHttpClient okHttpClient, List submissions, int limit) {
        return preloadVideos(context, contentLinkApi, okHttpClient, submissions, limit)
                .compose(RxAndroidUtils.emptyOnErrorObservable());
    }

    /**
     * For each of the first limit submissions with playable media, caches the video variation a
     * player would try first, unless it is cached already. The downloads run on the io scheduler;
     * each URL is emitted once it is cached.
     */
    public static Observable preloadVideos(Context context, ContentLinkApi contentLinkApi, OkHttpClient okHttpClient, List submissions, int limit) {
        return Observable.fromIterable(submissions)
                .filter(_$$Lambda$Dc86vjnCM70PLXXIYpBwUL6ruSk.INSTANCE)
                .take(limit)
                .concatMap(submission -> contentLinkApi.populateContentLinkVariations(((SubmissionComposite) submission).getContentLink())
                        .compose(ContentLinkUtils.videoLinkTransformer())
                        .filter(HasPlayableMediaPredicate.INSTANCE)
                        .take(1))
                .filter(new _$$Lambda$ExoVideoCache$KFPxntPao__ed8SfbFoG_eA5giU(context))
                .map(_$$Lambda$KL_DqKi2wJ5QibgqrCOgkBTY20Y.INSTANCE)
                .map(_$$Lambda$FLTlH6_1UfOgDfGrXssIAcQraKU.INSTANCE)
                .concatMap(new _$$Lambda$ExoVideoCache$_VZAJv_RQChlq8OBfjdBglKvwrQ(context, okHttpClient));
    }

    static boolean isNotCached(Context context, ContentLink contentLink) {
        return !isCached(context, ImgurUtils.gifvToMp4(contentLink.getFormattedUrl()));
    }

    static Observable preloadOnIo(Context context, OkHttpClient okHttpClient, String url) {
        return Observable.create(new _$$Lambda$ExoVideoCache$20lg36UBIBMVbZr2pICyOUbnySg(url, context, okHttpClient))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Writes the video at the URL into the cache; disposing stops the download.
     */
    static void writeToCache(String url, Context context, OkHttpClient okHttpClient, ObservableEmitter emitter) {
        CacheWriter cacheWriter = createCacheWriter(url, context, okHttpClient);
        emitter.setCancellable(cacheWriter::cancel);
        runningPreloads.put(url, cacheWriter);
        try {
            cacheWriter.cache();
        } catch (Exception e) {
            emitter.tryOnError(e);
            return;
        } finally {
            runningPreloads.remove(url);
        }
        emitter.onNext(url);
        emitter.onComplete();
    }

    /**
     * A writer that fetches the URL through OkHttp into the cache.
     */
    static CacheWriter createCacheWriter(String url, Context context, OkHttpClient okHttpClient) {
        OkHttpDataSourceFactory upstream = new OkHttpDataSourceFactory(okHttpClient, Util.getUserAgent(context, context.getPackageName()), null);
        return new CacheWriter(new CacheDataSourceFactory(getCache(context), upstream).createDataSource(), new DataSpec(Uri.parse(url)), null, null);
    }
}
