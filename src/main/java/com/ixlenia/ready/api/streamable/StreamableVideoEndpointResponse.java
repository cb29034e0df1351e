/*
 * Gson fills only the thumbnail URL. The version list is transient, so Gson leaves it as the empty
 * list the initializer creates, and entries arrive only through addStreamableVideoVersion.
 */
package com.ixlenia.ready.api.streamable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the videos/{shortcode} endpoint; its versions are added by the deserializer.
 */
public class StreamableVideoEndpointResponse {
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;
    private transient List<StreamableVideo> streamableVideoVersions = new ArrayList<>();

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void addStreamableVideoVersion(StreamableVideo streamableVideo) {
        streamableVideoVersions.add(streamableVideo);
    }

    /**
     * Returns the stored list itself, so changes made through it change this response.
     */
    public List<StreamableVideo> getSteamableVideoVersions() {
        return streamableVideoVersions;
    }
}
