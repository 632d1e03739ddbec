/*
 * Adds to the removed set each item whose file name is not in removedPaths and whose path no
 * longer exists on disk. Each such item is logged before the existence check. accept always
 * returns false.
 */
package com.sylavia.android.cachedb;

import android.util.Log;

import com.sylavia.android.cache.ItemVisitor;
import com.sylavia.sdk.playlist.ProgramItem;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

class RemovedPhotoCollector implements ItemVisitor {
    final AlbumCache volumes;

    private final HashSet removedPaths;

    private final Set removed;

    RemovedPhotoCollector(AlbumCache v, HashSet removedPaths, Set removed) {
        super();
        volumes = v;
        this.removedPaths = removedPaths;
        this.removed = removed;
    }

    @Override
    public boolean accept(final ProgramItem item, int total, int current) {
        if (!removedPaths.contains(item.getFileName())) {
            Log.d("RemovePhoto", item.path + "," + item.getFileName());
            if (!new File(item.path).exists()) {
                removed.add(item);
            }
        }
        return false;
    }
}
