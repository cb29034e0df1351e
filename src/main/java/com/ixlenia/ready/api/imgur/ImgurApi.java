/*
 * Calls Imgur's v3 API through Retrofit with a Client-ID authorization header. Each request
 * subscribes on RxJava's io scheduler, and its result passes through
 * RxAndroidUtils.logErrorsObservable. uploadImage sends a file as a multipart part named "image".
 * getAlbumImages unwraps the album's image list from the response's data field.
 */
package com.ixlenia.ready.api.imgur;

import android.content.Context;

import com.ixlenia.ready.api.imgur.model.ImgurEndpointResponse;
import com.ixlenia.ready.api.imgur.model.ImgurImage;
import com.ixlenia.utils.RxAndroidUtils;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Uploads images anonymously to Imgur, for image posts, and lists the images of an album.
 */
public class ImgurApi {
    /**
     * Sent as "Client-ID " plus this value on each request, so no signed-in user token is needed.
     */
    public static final String CLIENT_ID = "YOUR_IMGUR_CLIENT_ID";
    public static final String BASE_URL = "https://api.imgur.com/3/";

    /**
     * Retrofit turns this interface into the endpoint object at construction. Relative paths
     * resolve against the base URL.
     */
    interface ImgurEndpoint {
        @Multipart
        @POST("image")
        Observable<ImgurEndpointResponse> uploadImage(@Header("Authorization") String authorization, @Part MultipartBody.Part image);

        @GET("album/{albumId}/images")
        Observable<AlbumImagesResponse> getAlbumImages(@Header("Authorization") String authorization, @Path("albumId") String albumId);
    }

    /**
     * Gson fills only data from the JSON response; other fields of the response are not kept.
     */
    static class AlbumImagesResponse {
        List<ImgurImage> data;
    }

    private ImgurEndpoint imgurEndpoint;

    public ImgurApi(Context context, OkHttpClient okHttpClient) {
        // The system property ready.imgur.url, when set, takes the place of BASE_URL.
        // createWithScheduler makes each call subscribe on the io scheduler, so callers need not
        // choose one.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(System.getProperty("ready.imgur.url", BASE_URL))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        imgurEndpoint = retrofit.create(ImgurEndpoint.class);
    }

    /**
     * Emits the upload's response on the main thread, errors logged.
     */
    public Observable<ImgurEndpointResponse> uploadImage(File image) {
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), image);
        return imgurEndpoint.uploadImage("Client-ID " + CLIENT_ID, MultipartBody.Part.createFormData("image", image.getName(), body))
                .compose(RxAndroidUtils.<ImgurEndpointResponse>logErrorsObservable());
    }

    /**
     * Emits the album's images, in album order, on the main thread.
     */
    public Observable<List<ImgurImage>> getAlbumImages(String albumId) {
        return imgurEndpoint.getAlbumImages("Client-ID " + CLIENT_ID, albumId)
                .map(response -> response.data)
                .compose(RxAndroidUtils.<List<ImgurImage>>logErrorsObservable());
    }
}
