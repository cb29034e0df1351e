package com.ixlenia.ready.features.cache.video;

import com.google.android.exoplayer2.upstream.cache.CacheWriter;

/**
 * Readies the video caches for playing a URL.
 */
public class VideoCache {
    /**
     * Stops a preload of the URL, so that the player, which reads through the same cache, gets
     * the video and the bandwidth itself.
     */
    public static void prepare(String url) {
        CacheWriter preload = ExoVideoCache.runningPreloads.remove(url);
        if (preload != null) {
            preload.cancel();
        }
    }
}
