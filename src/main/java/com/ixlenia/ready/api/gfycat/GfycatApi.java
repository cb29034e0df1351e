/*
 * Turns a media URL into a GfycatItem through the Gfycat REST API, using Retrofit endpoints that
 * return RxJava observables subscribed on the io scheduler. Every request first gets an access
 * token from getAuthenicatedAccessToken, which reuses the cached authentication response until a
 * minute before it expires and otherwise calls authenticate, which stores the new response both in
 * a field and in ReadyPrefs. convertToGfycat is the entry point: it checks an in-memory cache,
 * then either fetches an existing gfycat by the id found in the URL or submits the URL for
 * conversion and polls its status. Two synchronized maps keyed by the original URL cache results
 * for the lifetime of the instance.
 */
package com.ixlenia.ready.api.gfycat;

import android.content.Context;

import com.ixlenia.ready.api.gfycat.model.GfycatAuthenitcationRequest;
import com.ixlenia.ready.api.gfycat.model.GfycatAuthenitcationResponse;
import com.ixlenia.ready.api.gfycat.model.GfycatConvertRequest;
import com.ixlenia.ready.api.gfycat.model.GfycatConvertResponse;
import com.ixlenia.ready.api.gfycat.model.GfycatItem;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.GfycatUtils;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.other.rxjava.RetryWithDelay;
import com.ixlenia.utils.CalendarUtils;
import com.ixlenia.utils.RxAndroidUtils;
import com.ixlenia.utils.StringUtils;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class GfycatApi {
    public static final String CLIENT_SECRET = "YOUR_GFYCAT_CLIENT_SECRET";
    public static final String CLIENT_ID = "YOUR_GFYCAT_CLIENT_ID";
    public static final String BASE_URL = "https://api.gfycat.com/v1/";

    private Context context;
    GfycatEndpoint gfycatEndpoint;
    /**
     * Loaded from prefs in the constructor and replaced by each successful authenticate; null
     * means no token is known yet, which forces authentication.
     */
    GfycatAuthenitcationResponse lastSuccessfulGfycatAuthenicationResponse;
    /**
     * Both maps are synchronized because they are read on the calling thread and written from
     * doOnNext callbacks running on io threads.
     */
    Map<String, GfycatItem> convertedGfycats;
    Map<String, String> urlToGfyname; //full url : Gfycat name

    public GfycatApi(Context context, OkHttpClient okHttpClient){
        this.context = context;
        convertedGfycats = Collections.synchronizedMap(new HashMap<>());
        urlToGfyname = Collections.synchronizedMap(new HashMap<>());
        lastSuccessfulGfycatAuthenicationResponse = ReadyPrefs.getGfycatAuthenticationResponse(context);

        GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create();
        // Because of createWithScheduler, every endpoint observable subscribes on Schedulers.io(),
        // so callers do not need their own subscribeOn.
        RxJava2CallAdapterFactory rxAdapter = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());

        Retrofit.Builder builder = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(System.getProperty("ready.gfycat.url", BASE_URL))
                .addCallAdapterFactory(rxAdapter)
                .addConverterFactory(gsonConverterFactory);

        Retrofit retrofit = builder.build();
        gfycatEndpoint = retrofit.create(GfycatEndpoint.class);
    }

    /**
     * The freshness check runs when this method is called, not when the result is subscribed to,
     * so callers wrap it in Observable.defer to decide at subscription time.
     */
    final Observable<String> getAuthenicatedAccessToken(){
        if (!shouldAuthenticate()){
            return Observable.just(lastSuccessfulGfycatAuthenicationResponse.getAccessToken());
        } else {
            return authenticate().map(r->r.getAccessToken());
        }
    }

    final Observable<GfycatItem> getGfycatItem(String gfyName){
        return Observable.defer(new Callable<ObservableSource<GfycatItem>>() {
            @Override
            public ObservableSource<GfycatItem> call() throws Exception {
                Observable<String> authenticationRequestToken = getAuthenicatedAccessToken();
                return authenticationRequestToken
                        .flatMap((String token)->gfycatEndpoint.getGfycatItem(token, gfyName)).map(queryResponse->queryResponse.getGfycatItem());
            }
        }).compose(RxAndroidUtils.logErrorsObservable());
    }

    private boolean shouldAuthenticate() {
        if (lastSuccessfulGfycatAuthenicationResponse == null) {
            return true;
        } else {
            // Re-authenticates one minute before the stored expiry: with an expiry of 1,000,000
            // ms, any time after 940,000 ms triggers a new token.
            if (CalendarUtils.currentTimeMillis() > lastSuccessfulGfycatAuthenicationResponse.getExpiryTime() - (60 * 1000)){
                return true;
            } else {
                return false;
            }
        }
    }

    public Observable<GfycatAuthenitcationResponse> authenticate() {
        return Observable.defer(() -> gfycatEndpoint.authenticate(new GfycatAuthenitcationRequest(CLIENT_ID, CLIENT_SECRET)))
                .doOnNext(gfycatAuthenitcationResponse -> {
                    // expiresIn is in seconds; for example, expiresIn 3600 at time T gives an
                    // expiry of T + 3,600,000 ms, and the 1000L keeps the product in long
                    // arithmetic.
                    gfycatAuthenitcationResponse.setExpiryTime(CalendarUtils.currentTimeMillis() + (gfycatAuthenitcationResponse.getExpiresIn() * 1000L));
                    Timber.d("Gfycat authenticated");
                    lastSuccessfulGfycatAuthenicationResponse = gfycatAuthenitcationResponse;
                    // Persisting the response lets later instances reuse the token through the
                    // constructor instead of authenticating again.
                    ReadyPrefs.setGfycatAuthenticationResponse(context, lastSuccessfulGfycatAuthenicationResponse);
                })
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    /**
     * Works in two stages: first get a gfyname, from urlToGfyname or by POSTing the URL for
     * conversion, then poll the upload status of that name until it is complete.
     */
    private Observable<GfycatItem> convertUrlToGfycatItem(String url){
        return Observable.just(url)
                //Get the gfyname, either from a local cache or convert it
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String url) throws Exception {
                        if (urlToGfyname.containsKey(url)) {
                            return Observable.just(urlToGfyname.get(url));
                        } else{
                            return Observable.just(url)
                                    .flatMap(new Function<String, ObservableSource<GfycatConvertResponse>>() {
                                        @Override
                                        public ObservableSource<GfycatConvertResponse> apply(String url) throws Exception {
                                            return getAuthenicatedAccessToken()
                                                    .flatMap(new Function<String, ObservableSource<GfycatConvertResponse>>() {
                                                        @Override
                                                        public ObservableSource<GfycatConvertResponse> apply(String token) throws Exception {
                                                            return gfycatEndpoint.convertToGfycat(token, new GfycatConvertRequest(url));
                                                        }
                                                    });
                                        }
                                    })
                                    .filter((GfycatConvertResponse r)->r.getOk())
                                    .map(r->r.getGfyname())
                                    .doOnNext(new Consumer<String>() {
                                        @Override
                                        public void accept(String gfyname) throws Exception {
                                            // Remembering the name means a later conversion of the
                                            // same URL skips the POST and only polls the status.
                                            String previousGfyname = urlToGfyname.put(url, gfyname);
                                        }
                                    });
                        }
                    }
                }
        ).flatMap(new Function<String, ObservableSource<GfycatItem>>() {
            @Override
            public ObservableSource<GfycatItem> apply(String gfycatName) throws Exception {
                // Gets the token through getAuthenicatedAccessToken on each subscription, so an
                // expired token is renewed before the status request and on every retry.
                return Observable.defer(() -> getAuthenicatedAccessToken())
                        .flatMap(token -> gfycatEndpoint.getGfycatUploadStatus(token, gfycatName))
                        .filter((GfycatItem r)->r.getTask().equalsIgnoreCase("complete"))
                        .firstOrError()
                        .toObservable()
                        .delay(250, TimeUnit.MILLISECONDS)
                        .retryWhen(new RetryWithDelay(5, 1000, TimeUnit.MILLISECONDS))
                        .flatMap(new Function<GfycatItem, ObservableSource<GfycatItem>>() {
                            @Override
                            public ObservableSource<GfycatItem> apply(GfycatItem itemResponse) throws Exception {
                                // A completed status without an mp4 URL triggers a full item
                                // lookup by its gfyName, which replaces the status result.
                                if (StringUtils.isEmpty(itemResponse.getMp4Url())){
                                    return getGfycatItem(itemResponse.getGfyName());
                                } else{
                                    return Observable.just(itemResponse);
                                }
                            }
                        })
                        .doOnNext(new Consumer<GfycatItem>() {
                            @Override
                            public void accept(GfycatItem itemResponse) throws Exception {
                                // The item is stored under the original url captured from
                                // convertUrlToGfycatItem, the same key that convertToGfycat
                                // checks.
                                GfycatItem gfycatItem = convertedGfycats.put(url, itemResponse);
                            }
                        })
                        .compose(RxAndroidUtils.logErrorsObservable());
            }
        });
    }

    public Observable<GfycatItem> convertToGfycat(final String url) {
        // This lookup happens at call time, so a cache hit returns a ready item without any
        // network request.
        if (convertedGfycats.containsKey(url)) {
            return Observable.just(convertedGfycats.get(url));
        }

        return Observable.defer(new Callable<ObservableSource<GfycatItem>>() {
            @Override
            public ObservableSource<GfycatItem> call() throws Exception {
                // A non-empty id means the URL already names a gfycat, so it is fetched directly;
                // otherwise the URL is sent for conversion.
                String gfyName = GfycatUtils.getGfycatId(url);

                if (!StringUtils.isEmpty(gfyName)){
                    return getGfycatItem(gfyName);
                } else {
                    return convertUrlToGfycatItem(url);
                }
            }
        }
        ).doOnNext(new Consumer<GfycatItem>() {
            @Override
            public void accept(GfycatItem itemResponse) throws Exception {
                GfycatItem gfycatItem = convertedGfycats.put(url, itemResponse);
            }
        }).compose(RxAndroidUtils.logErrorsObservable());
    }
}
