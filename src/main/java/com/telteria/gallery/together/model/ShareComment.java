/*
 * Holds one comment on a share: its author's user id, its text and the time it was written, plus
 * an index that the caller sets afterwards.
 */
package com.telteria.gallery.together.model;

public class ShareComment {

    long id;
    String label;
    long timestamp;
    /**
     * Stays 0 until setIndex is called, so a comment just added on this device reads as not yet
     * sent.
     */
    int index;

    public ShareComment(long id, String label, long timestamp) {
        this.id = id;
        this.label = label;
        this.timestamp = timestamp;
    }

    public long getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
