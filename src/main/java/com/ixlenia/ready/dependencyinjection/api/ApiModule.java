/*
 * Builds the app's network-facing clients from a Context and, where needed, an OkHttpClient.
 * Imgur, Gfycat and Streamable clients wrap the client passed in. The Reddit client is keyed by a
 * device id. ContentLinkApi is assembled from the Gfycat and Streamable clients plus a repository.
 * Each method makes a new object on every call.
 */
package com.ixlenia.ready.dependencyinjection.api;

import android.content.Context;

import com.ixlenia.ready.api.gfycat.GfycatApi;
import com.ixlenia.ready.api.imgur.ImgurApi;
import com.ixlenia.ready.api.streamable.StreamableApi;
import com.ixlenia.ready.data.JrawReadyRedditApi;
import com.ixlenia.ready.data.ReadyRedditApi;
import com.ixlenia.ready.data.repository.contentlink.ContentLinkRepository;
import com.ixlenia.ready.features.contentviewers.ContentLinkApi;
import com.ixlenia.ready.features.settings.ReadyPrefs;

import okhttp3.OkHttpClient;

public class ApiModule {

    ImgurApi provideImgurApi(Context context, OkHttpClient client) {
        return new ImgurApi(context, client);
    }

    ReadyRedditApi provideReadyRedditApi(Context context) {
        // The device UUID is read through ReadyPrefs each time this runs, so the new client gets
        // whatever value that lookup returns then.
        return new JrawReadyRedditApi(ReadyPrefs.getDeviceUuid(context));
    }

    /**
     * Two of the inputs are themselves products of this module, so the Gfycat and Streamable
     * clients must exist before this can be called.
     */
    ContentLinkApi provideContentLinkApi(Context context, GfycatApi gfycatApi, StreamableApi streamableApi, ContentLinkRepository contentLinkRepository) {
        return new ContentLinkApi(context, gfycatApi, streamableApi, contentLinkRepository);
    }

    GfycatApi provideGfycatApi(Context context, OkHttpClient client) {
        return new GfycatApi(context, client);
    }

    StreamableApi provideStreamableApi(Context context, OkHttpClient client) {
        return new StreamableApi(context, client);
    }


}
