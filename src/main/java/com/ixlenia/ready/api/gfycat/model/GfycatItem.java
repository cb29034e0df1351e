package com.ixlenia.ready.api.gfycat.model;

import com.google.gson.annotations.SerializedName;

/**
 * One gfycat as the API describes it (a "gfyItem", or the conversion status, which carries the
 * task and the gfyname).
 */
public class GfycatItem {
    @SerializedName(value = "gfyName", alternate = {"gfyname"})
    private String gfyName;
    private String task;
    private String webmUrl;
    private String mp4Url;
    private String mobileUrl;
    private String miniUrl;
    private String posterUrl;
    private String mobilePosterUrl;
    private Integer width;
    private Integer height;
    private Long webmSize;
    private Integer numFrames;
    private Double frameRate;

    public String getGfyName() {
        return gfyName;
    }

    public String getTask() {
        return task;
    }

    public String getWebmUrl() {
        return webmUrl;
    }

    public String getMp4Url() {
        return mp4Url;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public String getMiniUrl() {
        return miniUrl;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getMobilePosterUrl() {
        return mobilePosterUrl;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }

    public Long getWebmSize() {
        return webmSize;
    }

    /**
     * Duration in milliseconds, from the frame count and frame rate; 0 when either is unknown.
     */
    public double getDuration() {
        if (numFrames == null || frameRate == null || frameRate == 0) {
            return 0;
        }
        return numFrames / frameRate * 1000;
    }
}
