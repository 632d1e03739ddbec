/*
 * Plain holder for one media file's metadata, with package-private fields that callers such as
 * MediaIndex.loadAll fill in directly.
 */
package com.sylavia.android.cachedb;

public class MediaFileInfo {
    int count;
    int duration;
    String fileName;
    String folder;
    int mediaType;
    String origin;
    int size;
    String label;
    int index = -1;
    long dateModified;
    int mediaId;
    long lastSeen;
    int state;
    float latitude;
    float longitude;
    boolean selected;
    boolean pinned;
    boolean hidden;
    String alias;

    public MediaFileInfo() {
        this.count = 0;
        this.size = 0;
        this.state = 0;
        this.mediaId = -1;
        this.lastSeen = 0;
        this.dateModified = 0;
        this.mediaType = -1;
        this.duration = 0;
        // -10000 lies outside any valid latitude or longitude range, so it cannot be mistaken for
        // a real coordinate.
        this.latitude = -10000.0f;
        this.longitude = -10000.0f;
        this.hidden = false;
        this.selected = false;
        this.pinned = false;
        this.alias = null;
    }
}
