package com.ixlenia.ready.api.gfycat.model;

import com.google.gson.annotations.SerializedName;

/**
 * Access token, its lifetime in seconds, and the time (ms) it expires at, set on receipt.
 */
public class GfycatAuthenitcationResponse {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("expires_in")
    private long expiresIn;
    private long expiryTime;

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }
}
