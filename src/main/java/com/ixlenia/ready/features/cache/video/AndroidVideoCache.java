package com.ixlenia.ready.features.cache.video;

import android.content.Context;

import com.ixlenia.utils.LinkUtils;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * The cache of whole video files: each URL's video is one file in the video-cache folder, named
 * by the MD5 of the URL and the URL's file extension.
 */
public class AndroidVideoCache {
    public static boolean isCached(Context context, String url) {
        return getCacheFile(context, url).exists();
    }

    private static File getCacheFile(Context context, String url) {
        String name;
        try {
            name = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        String extension = LinkUtils.getFileExtension(url);
        return new File(new File(context.getCacheDir(), "video-cache"), extension == null ? name : name + "." + extension);
    }
}
