package com.ixlenia.ready.features.contentviewers.gifvideo;

import com.ixlenia.ready.api.gfycat.GfycatApi;
import com.ixlenia.ready.api.streamable.StreamableApi;
import com.ixlenia.ready.features.contentviewers.ContentLinkApi;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Dagger members injector that fills GifVideoFragment's gfycatApi, streamableApi and
 * contentLinkApi fields. injectMembers sets all three from their providers, while each static
 * inject method sets one field from a value the caller supplies.
 */
public final class GifVideoFragment_MembersInjector implements MembersInjector<GifVideoFragment> {
    private final Provider<GfycatApi> gfycatApiProvider;
    private final Provider<StreamableApi> streamableApiProvider;
    private final Provider<ContentLinkApi> contentLinkApiProvider;

    public GifVideoFragment_MembersInjector(Provider<GfycatApi> gfycatApiProvider,
                                            Provider<StreamableApi> streamableApiProvider,
                                            Provider<ContentLinkApi> contentLinkApiProvider) {
        this.gfycatApiProvider = gfycatApiProvider;
        this.streamableApiProvider = streamableApiProvider;
        this.contentLinkApiProvider = contentLinkApiProvider;
    }

    @Override
    public void injectMembers(GifVideoFragment instance) {
        // Each call asks every provider for get(), so whether instances are shared between
        // fragments depends on how the providers are scoped. The fields are assigned after
        // construction, so they are still unset while the fragment's constructor runs.
        instance.gfycatApi = gfycatApiProvider.get();
        instance.streamableApi = streamableApiProvider.get();
        instance.contentLinkApi = contentLinkApiProvider.get();
    }

    /**
     * The assignment is direct, so the matching field in GifVideoFragment must not be private.
     */
    public static void injectGfycatApi(GifVideoFragment instance, GfycatApi gfycatApi) {
        instance.gfycatApi = gfycatApi;
    }

    public static void injectStreamableApi(GifVideoFragment instance, StreamableApi streamableApi) {
        instance.streamableApi = streamableApi;
    }

    public static void injectContentLinkApi(GifVideoFragment instance, ContentLinkApi contentLinkApi) {
        instance.contentLinkApi = contentLinkApi;
    }
}
