/*
 * Describes one encoded file of a Streamable video. Gson fills url, width, height, size and
 * bitrate from the JSON. Duration, status and typeInfo are transient, so Gson skips them, and they
 * are set through their setters after parsing. Status turns the API's numeric state into an enum.
 */
package com.ixlenia.ready.api.streamable;

import com.google.gson.annotations.SerializedName;

/**
 * One file of a Streamable video (an entry of the response's "files" object). The deserializer
 * sets the type info (the entry key, e.g. "mp4-mobile"), the status and the duration in ms.
 */
public class StreamableVideo {
    private String url;
    private int width;
    private int height;
    @SerializedName("size")
    private long fileSize;
    private long bitrate;
    /**
     * Because these three are transient, Gson neither reads nor writes them; they stay 0 or null
     * until a setter runs.
     */
    private transient long duration;
    private transient Status status;
    private transient String typeInfo;

    public enum Status {
        UNKNOWN(-1), UPLOADING(0), PROCESSING(1), READY(2), ERROR(3);

        private final int value;

        Status(int value) {
            this.value = value;
        }

        /**
         * Scans the five constants for a matching code. An unlisted code, e.g. 7, gives UNKNOWN
         * rather than null or an exception.
         */
        public static Status fromValue(int value) {
            for (Status status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return UNKNOWN;
        }
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getBitrate() {
        return bitrate;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getTypeInfo() {
        return typeInfo;
    }

    public void setTypeInfo(String typeInfo) {
        this.typeInfo = typeInfo;
    }
}
