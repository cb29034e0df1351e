/*
 * Retrofit interface for the Gfycat v1 calls, with paths relative to the base URL that GfycatApi
 * supplies. authenticate sends credentials in the body, and the other three calls take the token
 * as the Authorization header value exactly as given.
 */
package com.ixlenia.ready.api.gfycat;

import com.ixlenia.ready.api.gfycat.model.GfycatAuthenitcationRequest;
import com.ixlenia.ready.api.gfycat.model.GfycatAuthenitcationResponse;
import com.ixlenia.ready.api.gfycat.model.GfycatConvertRequest;
import com.ixlenia.ready.api.gfycat.model.GfycatConvertResponse;
import com.ixlenia.ready.api.gfycat.model.GfycatItem;
import com.ixlenia.ready.api.gfycat.model.GfycatQueryResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface GfycatEndpoint {
    @POST("oauth/token")
    Observable<GfycatAuthenitcationResponse> authenticate(@Body GfycatAuthenitcationRequest body);

    @POST("gfycats")
    Observable<GfycatConvertResponse> convertToGfycat(@Header("Authorization") String token, @Body GfycatConvertRequest request);

    /**
     * Status polling returns a bare GfycatItem, while the lookup below wraps the item in
     * GfycatQueryResponse.
     */
    @GET("gfycats/fetch/status/{gfyid}")
    Observable<GfycatItem> getGfycatUploadStatus(@Header("Authorization") String token, @Path("gfyid") String gfyname);

    @GET("gfycats/{gfyid}")
    Observable<GfycatQueryResponse> getGfycatItem(@Header("Authorization") String token, @Path("gfyid") String gfyname);
}
