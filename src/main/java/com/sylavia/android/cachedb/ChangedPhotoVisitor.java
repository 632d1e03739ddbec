/*
 * Files unplayable items into the album cache. For each item whose volume exists and is not
 * read-only, a remote-type item goes to the video folder and a local file goes to the gif folder.
 */
package com.sylavia.android.cachedb;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.sdk.playlist.ItemFilter;
import com.sylavia.sdk.playlist.ProgramItem;

class ChangedPhotoVisitor implements ItemFilter {
    final VolumeChangeHandler owner;

    ChangedPhotoVisitor(VolumeChangeHandler handler) {
        owner = handler;
    }

    @Override
    public boolean matches(com.sylavia.sdk.playlist.ProgramItem item) {
        if (item.isUnplayable()) {
            CacheDirectory v = item.getInfo();
            if (v != null) {
                if (!v.isReadOnly()) {
                    if (item.isRemoteType()) {
                        owner.volumes.videoFolder.addItemLocked(item, true);
                    } else if (item.isLocalFile()) {
                        owner.volumes.gifFolder.addItemLocked(item, true);
                    }
                }
            }
        }
        // Always false, so forEachMatching selects nothing and the visitor acts only through the
        // filing above.
        return false;
    }
}
