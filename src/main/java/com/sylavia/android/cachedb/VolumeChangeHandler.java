/*
 * Keeps the album cache's video and gif folders and its sort order in step with item changes.
 * onStart sweeps every item with ChangedPhotoVisitor, and onItem applies the same filing rule once
 * loading reaches stage 20. onItems adds unplayable items and removes playable ones. onSaved
 * detaches an item from its own volume, from the camera folder cache when that volume is
 * persistent, from the matching video or gif folder, and from the sort order.
 */
package com.sylavia.android.cachedb;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.playlist.ProgramItem;

import java.util.Collection;

class VolumeChangeHandler extends ItemCallback {
    final AlbumCache volumes;

    VolumeChangeHandler(AlbumCache volumes) {
        this.volumes = volumes;
    }

    @Override
    public void onStart() {
        ProgramItem.forEachMatching(new ChangedPhotoVisitor(this));
    }

    @Override
    public void onItem(ProgramItem item) {
        // Below load stage 20, which is set after scanAllFolders' first pass, single item changes
        // are ignored.
        if (volumes.loadState >= 20
                && item.isUnplayable()) {
            CacheDirectory v = item.getInfo();
            if (v != null) {
                if (!v.isReadOnly()) {
                    if (item.isRemoteType()) {
                        volumes.videoFolder.addItemLocked(item, true);
                    } else if (item.isLocalFile()) {
                        volumes.gifFolder.addItemLocked(item, true);
                    }
                }
            }
        }
    }

    @Override
    public void onItems(Collection changedItems) {
        int changedImages = 0;
        int changedVideos = 0;
        // Playable items leave the folders and the sort order, and unplayable ones join them.
        // Items that are neither remote-type nor local files only move in the sort order and are
        // not counted.
        for (ProgramItem item : (Collection<ProgramItem>) changedItems) {
            if (!item.isUnplayable()) {
                if (item.isRemoteType()) {
                    volumes.videoFolder.removeItemObject(item);
                    changedVideos++;
                } else if (item.isLocalFile()) {
                    volumes.gifFolder.removeItemObject(item);
                    changedImages++;
                }
                volumes.sortOrder.remove(item);
            } else {
                if (item.isRemoteType()) {
                    volumes.videoFolder.addItemLocked(item, true);
                    changedVideos++;
                } else if (item.isLocalFile()) {
                    volumes.gifFolder.addItemLocked(item, true);
                    changedImages++;
                }
                volumes.sortOrder.add(item);
            }
        }
        // Fires one event 3 per changed folder, not per item: 4 changed videos and no images fire
        // a single event, for the video folder only.
        if (changedVideos > 0) {
            EventDispatcher.dispatch(3,
                    volumes.videoFolder.getPath(), volumes.videoFolder);
        }
        if (changedImages > 0) {
            EventDispatcher.dispatch(3,
                    volumes.gifFolder.getPath(), volumes.gifFolder);
        }
    }

    @Override
    public void onSaved(ProgramItem item) {
        CacheDirectory v = item.getInfo();
        if (v != null) {
            v.removeItemObject(item);
            // Persistent volumes have their items in the camera folder cache too, so the item is
            // removed there as well.
            if (v.isPersistent()) {
                CameraFolderCache.getInstance().removeItemObject(item);
            }
        }
        if (item.isRemoteType()) {
            volumes.videoFolder.removeItemObject(item);
        } else if (item.isLocalFile()) {
            volumes.gifFolder.removeItemObject(item);
        }
        volumes.sortOrder.remove(item);
    }
}
