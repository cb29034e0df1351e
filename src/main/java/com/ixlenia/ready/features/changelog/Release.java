package com.ixlenia.ready.features.changelog;

import java.util.Calendar;
import java.util.List;

/**
 * One release in the changelog: its version and the changes it brought. Releases made before
 * dates were kept carry no date, and their timestamp is 0.
 */
public class Release {
    private final int versionCode;
    private final String versionName;
    private final List<ChangelogItem> items;
    private final long timestamp;

    public Release(int versionCode, String versionName, List<ChangelogItem> items) {
        this(versionCode, versionName, items, null);
    }

    public Release(int versionCode, String versionName, List<ChangelogItem> items, Calendar date) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.items = items;
        this.timestamp = date == null ? 0L : date.getTimeInMillis();
    }

    public String getVersionName() {
        return versionName;
    }

    public List<ChangelogItem> getItems() {
        return items;
    }

    /**
     * Milliseconds since the epoch of the release date, or 0 when the release has no date.
     */
    public long getTimestamp() {
        return timestamp;
    }
}
