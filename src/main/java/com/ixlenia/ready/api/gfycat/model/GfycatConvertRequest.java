package com.ixlenia.ready.api.gfycat.model;

/**
 * Asks gfycat to fetch the media at a URL and convert it.
 */
public class GfycatConvertRequest {
    private String fetchUrl;

    public GfycatConvertRequest(String fetchUrl) {
        this.fetchUrl = fetchUrl;
    }
}
