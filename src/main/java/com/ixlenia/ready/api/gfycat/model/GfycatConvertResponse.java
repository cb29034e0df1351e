package com.ixlenia.ready.api.gfycat.model;

/**
 * Answer to a conversion request: whether it was accepted, and the gfyname to poll.
 */
public class GfycatConvertResponse {
    private boolean isOk;
    private String gfyname;

    public boolean getOk() {
        return isOk;
    }

    public String getGfyname() {
        return gfyname;
    }
}
