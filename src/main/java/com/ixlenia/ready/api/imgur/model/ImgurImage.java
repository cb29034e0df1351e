/*
 * Gson fills this from Imgur's JSON. "animated" maps to gif, and "mp4" and "mp4_size" map to the
 * video version. Any field missing from the response keeps its default: null for the strings, 0 or
 * false for the rest.
 */
package com.ixlenia.ready.api.imgur.model;

import com.google.gson.annotations.SerializedName;

/**
 * An image on Imgur; an animated one also has an mp4 version.
 */
public class ImgurImage {
    private String link;
    private int width;
    private int height;
    private long size;
    @SerializedName("animated")
    private boolean gif;
    @SerializedName("mp4")
    private String mp4Link;
    @SerializedName("mp4_size")
    private long mp4Size;

    public String getLink() {
        return link;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getSize() {
        return size;
    }

    public boolean isGif() {
        return gif;
    }

    public String getMp4Link() {
        return mp4Link;
    }

    public long getMp4Size() {
        return mp4Size;
    }
}
