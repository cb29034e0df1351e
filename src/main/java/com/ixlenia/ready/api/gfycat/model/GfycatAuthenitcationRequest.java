/*
 * The token request body: Gson writes the snake_case keys. The grant type is fixed at
 * client_credentials, and only the id and secret come from the caller.
 */
package com.ixlenia.ready.api.gfycat.model;

import com.google.gson.annotations.SerializedName;

/**
 * Client-credentials token request.
 */
public class GfycatAuthenitcationRequest {
    @SerializedName("grant_type")
    private String grantType = "client_credentials";
    @SerializedName("client_id")
    private String clientId;
    @SerializedName("client_secret")
    private String clientSecret;

    public GfycatAuthenitcationRequest(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }
}
