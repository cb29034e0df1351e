/*
 * Glide module that moves Glide's URL loading onto OkHttp, using the client that the app's
 * dependency graph provides.
 */
package com.ixlenia.ready.other.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.ixlenia.ready.application.ReadyApplication;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class ReadyAppGlideModule extends AppGlideModule {

    /**
     * Filled by the injection call at the start of registerComponents; read before that, it would
     * be null.
     */
    OkHttpClient okHttpClient;

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        ReadyApplication.get(context).getAppComponent().inject(this);

        // Glide URL loads go through a copy of the injected OkHttpClient
        Class<GlideUrl> modelClass = GlideUrl.class;
        Class<InputStream> dataModelClass = InputStream.class;
        // newBuilder().build() gives Glide its own client object that still shares the injected
        // client's connection pool, dispatcher and settings.
        OkHttpClient httpClient = okHttpClient.newBuilder().build();
        OkHttpUrlLoader.Factory factory = new OkHttpUrlLoader.Factory(httpClient);
        // replace drops the loaders registered for GlideUrl to InputStream and leaves only this
        // factory.
        registry.replace(modelClass, dataModelClass, factory);
    }

}
