package com.ixlenia.ready.api.imgur.model;

import com.google.gson.annotations.SerializedName;

/**
 * Imgur's answer to an upload: the image and whether the upload succeeded.
 */
public class ImgurEndpointResponse {
    @SerializedName("data")
    private ImgurImage imgurData;
    private boolean success;

    public ImgurImage getImgurData() {
        return imgurData;
    }

    public boolean isSuccess() {
        return success;
    }
}
