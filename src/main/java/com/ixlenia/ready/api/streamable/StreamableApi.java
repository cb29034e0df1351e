package com.ixlenia.ready.api.streamable;

import android.content.Context;

import com.ixlenia.utils.RxAndroidUtils;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

/**
 * Wraps the Streamable video endpoint and keeps each response by shortcode for the life of this
 * instance.
 */
public class StreamableApi {
    public static final String BASE_URL = "https://api.streamable.com/";
    private StreamableEndpoint streamableEndpoint;

    /**
     * Filled only when a response arrives, so a shortcode whose request failed is requested again
     * on the next call.
     */
    private Map<String, StreamableVideoEndpointResponse> retrievedStreamables = new HashMap<>();

    public StreamableApi(Context context, OkHttpClient okHttpClient) {
        RxJava2CallAdapterFactory rxAdapter = RxJava2CallAdapterFactory.a(Schedulers.b());

        Retrofit retrofit = new Retrofit.Builder()
                .a(okHttpClient)
                .a(BASE_URL)
                .a(rxAdapter)
                .a(buildGsonConverter())
                .a();

        streamableEndpoint = retrofit.a(StreamableEndpoint.class);
    }

    private static GsonConverterFactory buildGsonConverter(){
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.a(StreamableVideoEndpointResponse.class, new StreamableVideoEndpointResponseDeserializer());
        return GsonConverterFactory.a(gsonBuilder.a());
    }

    public Observable<StreamableVideoEndpointResponse> convertToStreamableVideo(final String _shortcode) {
        // A shortcode seen before is answered from memory and makes no request.
        if(retrievedStreamables.containsKey(_shortcode)){
            Timber.b("Shortcode has already been convertede to StreamableVideoEndpointResponse: " + _shortcode);
            return Observable.a(retrievedStreamables.get(_shortcode));
        }

        Timber.b("Attempting to get StreamableVideoEndpointResponse with shortcode: " + _shortcode);

        // The endpoint call is created inside the Callable, so no request is set up until the
        // Callable runs.
        return Observable.a(new Callable<Observable<StreamableVideoEndpointResponse>>() {
            @Override
            public Observable<StreamableVideoEndpointResponse> call() throws Exception {
                return streamableEndpoint.convertToStreamableVideo(_shortcode);
            }
        }).c(new Consumer<StreamableVideoEndpointResponse>() {
            @Override
            public void accept(StreamableVideoEndpointResponse responses) throws Exception {
                Timber.b("Retrieved StreamableVideoEndpointResponse with shortcode: " + _shortcode);
                // A later response for the same shortcode replaces the stored one.
                retrievedStreamables.put(_shortcode, responses);
            }
        }).a(RxAndroidUtils.<StreamableVideoEndpointResponse>logErrorsObservable());
    }
}
