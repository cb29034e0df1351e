/*
 * Declares the Retrofit GET request that fetches one video by its shortcode; StreamableApi creates
 * the implementation.
 */
package com.ixlenia.ready.api.streamable;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface StreamableEndpoint {
    @GET("/videos/{shortcode}")
    Observable<StreamableVideoEndpointResponse> convertToStreamableVideo(@Path("shortcode") String shortcode);
}
