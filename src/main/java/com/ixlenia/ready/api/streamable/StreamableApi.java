/*
 * Resolves a Streamable video shortcode into a parsed StreamableVideoEndpointResponse through a
 * Retrofit client, and caches each result in memory by shortcode. The constructor builds the
 * client from the given OkHttpClient, with a Gson converter that uses the custom response
 * deserializer. convertToStreamableVideo answers from the cache when it can, and otherwise defers
 * the HTTP request until subscription. It stores the response on emission and passes errors to a
 * shared logging transformer.
 */
package com.ixlenia.ready.api.streamable;

import android.content.Context;

import com.ixlenia.utils.RxAndroidUtils;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class StreamableApi {
    public static final String BASE_URL = "https://api.streamable.com/";
    private StreamableEndpoint streamableEndpoint;

    /**
     * Cache from shortcode to response, filled only by successful emissions; the synchronized
     * wrapper lets network callbacks write while callers read on other threads.
     */
    private Map<String, StreamableVideoEndpointResponse> retrievedStreamables =
            Collections.synchronizedMap(new HashMap<String, StreamableVideoEndpointResponse>());

    /**
     * The base URL can be overridden through the "ready.streamable.url" system property, which
     * lets another server stand in for the public API; the call adapter subscribes every request
     * on the io scheduler.
     */
    public StreamableApi(Context context, OkHttpClient okHttpClient) {
        RxJava2CallAdapterFactory rxAdapter = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());

        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(System.getProperty("ready.streamable.url", BASE_URL))
                .addCallAdapterFactory(rxAdapter)
                .addConverterFactory(buildGsonConverter())
                .build();

        streamableEndpoint = retrofit.create(StreamableEndpoint.class);
    }

    /**
     * Registers the response deserializer so Retrofit parses each response's "files" object into
     * StreamableVideo entries.
     */
    private static GsonConverterFactory buildGsonConverter(){
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(StreamableVideoEndpointResponse.class, new StreamableVideoEndpointResponseDeserializer());
        return GsonConverterFactory.create(gsonBuilder.create());
    }

    /**
     * The cache is checked when this method is called, not at subscription, so an observable
     * returned before a response arrives always goes to the network.
     */
    public Observable<StreamableVideoEndpointResponse> convertToStreamableVideo(final String _shortcode) {
        StreamableVideoEndpointResponse cached = retrievedStreamables.get(_shortcode);
        if(cached != null){
            Timber.d("Shortcode has already been convertede to StreamableVideoEndpointResponse: " + _shortcode);
            return Observable.just(cached);
        }

        Timber.d("Attempting to get StreamableVideoEndpointResponse with shortcode: " + _shortcode);

        // defer postpones creating the Retrofit call until something subscribes, so building the
        // observable costs nothing.
        return Observable.defer(new Callable<Observable<StreamableVideoEndpointResponse>>() {
            @Override
            public Observable<StreamableVideoEndpointResponse> call() throws Exception {
                return streamableEndpoint.convertToStreamableVideo(_shortcode);
            }
        }).doOnNext(new Consumer<StreamableVideoEndpointResponse>() {
            @Override
            public void accept(StreamableVideoEndpointResponse responses) throws Exception {
                Timber.d("Retrieved StreamableVideoEndpointResponse with shortcode: " + _shortcode);
                // Caching the emitted response makes later calls with the same shortcode return it
                // at once through Observable.just.
                retrievedStreamables.put(_shortcode, responses);
            }
        }).compose(RxAndroidUtils.<StreamableVideoEndpointResponse>logErrorsObservable());
    }
}
