/*
 * Holds one photo group's metadata, the flags from FlagSet, and two comment lists: items, which is
 * the list the getters expose, and an optional snapshot. setSnapshot fills items from the snapshot
 * and sets itemCount from its size. addItem then puts each new comment at the front of items, and
 * also of the snapshot when one is present, and raises itemCount. The page reads getPhotos as
 * upload indices and uses hasFlags(2) to decide whether to upload.
 */
package com.telteria.gallery.together.model;

import java.util.ArrayList;
import java.util.List;

public class PhotoGroup extends FlagSet {

    long id;
    String title;
    /**
     * Integer upload indices, which buildPhotoList looks up in SyncManager.
     */
    List photos;
    /**
     * ShareComment entries, newest first when added through addItem; null until they are set or
     * the first addItem.
     */
    List items;

    boolean shared;

    long createdTime;
    long modifiedTime;

    long startTime;
    long endTime;

    boolean locked;
    boolean hidden;

    public int getItemCount() {
        return itemCount;
    }

    /**
     * Raised by addItem, but setItemCount can set it apart from the list size.
     */
    int itemCount;

    long lastSyncTime;

    int viewType;

    int sortType;

    List coverPhotos;

    List snapshot;

    int selectedIndex = 0;


    public long getId() {
        return id;
    }

    public void setSortType(int type) {
        this.sortType = type;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Inserts at index 0, so with items [a, b], adding c gives [c, a, b], and itemCount goes up by
     * one even when the list has just been created.
     */
    public void addItem(ShareComment last) {
        if (items == null) {
            items = new ArrayList();
        }
        items.add(0, last);
    itemCount++;

    // Only an existing snapshot is updated; after clearSnapshot, new comments go to items alone.
    if (getSnapshot()!=null) {
        snapshot.add(0, last);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPhotos(List photos) {
        this.photos = photos;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public List getPhotos() {
        return photos;
    }

    public void setViewType(int type) {
        this.viewType = type;
    }

    public void setLastSyncTime(long l) {
        this.lastSyncTime = l;
    }

    public void setCoverPhotos(List asList) {
        this.coverPhotos = asList;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getTitle() {
        return title;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    /**
     * itemCount becomes the snapshot size, and items becomes a new list of all its entries, each
     * of which must be a ShareComment. The snapshot is kept by reference, so later addItem calls also
     * change the caller's list. A null snapshot throws.
     */
    public void setSnapshot(List snapshot) {
        this.itemCount = snapshot.size();
        List myitems = new ArrayList(2);
        int size = snapshot.size();
        for (int i = 0; i < size && i < size; i++) {
            myitems.add((ShareComment) snapshot.get(i));
        }
        this.snapshot = snapshot;
        this.items = myitems;
    }

    public int getSortType() {
        return sortType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public List getItems() {
        return items;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public List getCoverPhotos() {
        return coverPhotos;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public List getSnapshot() {
        return snapshot;
    }

    public void clearSnapshot() {
        snapshot = null;
    }

    /**
     * Returns true at the first entry whose getIndex is 0. Null or empty items give false, and an
     * entry that is not a ShareComment throws.
     */
    public boolean hasUnsyncedItem() {
        if (items != null) {
            for (Object o : items) {
                ShareComment tag = (ShareComment) o;
                if (tag.getIndex() == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isShared() {
        return shared;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isHidden() {
        return hidden;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
