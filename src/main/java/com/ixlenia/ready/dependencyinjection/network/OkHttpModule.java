/*
 * Builds the HTTP stack for a Dagger graph: a cache directory under the app cache feeds a 10 MB
 * OkHttp Cache, which the OkHttpClient uses together with a content-length limit interceptor.
 */
package com.ixlenia.ready.dependencyinjection.network;

import android.content.Context;

import com.ixlenia.ready.features.HttpHelper;
import com.ixlenia.ready.other.http.ContentLengthLimitInterceptor;

import java.io.File;

import dagger.Module;
import dagger.Provides;
import okhttp3.Cache;
import okhttp3.OkHttpClient;

@Module
public class OkHttpModule {

    @Provides
    HttpHelper createHttpHelper() {
        return new HttpHelper();
    }

    @Provides
    File createHttpCacheDir(Context context) {
        File file = new File(context.getCacheDir() + "/okhttp3/");
        try {
            // Exceptions from mkdirs are swallowed, so the File comes back whether or not the
            // directory could be made.
            file.mkdirs();
        } catch (Exception ignored) {
        }
        return file;
    }

    @Provides
    Cache createCache(File file) {
        return new Cache(file, 10 * 1024 * 1024); // 10 MB
    }

    @Provides
    OkHttpClient createOkHttpClient(Cache cache, HttpHelper httpHelper) {
        return new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(new ContentLengthLimitInterceptor(78643200L)) // 75 MB
                .build();
    }
}
