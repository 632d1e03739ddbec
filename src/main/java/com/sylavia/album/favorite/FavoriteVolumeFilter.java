/*
 * Visits AlbumCache folders and collects each locked folder, except the camera folder cache, into
 * the FolderIndex with the hideSmall flag. It always returns false, so the index carries the
 * result.
 */
package com.sylavia.album.favorite;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cache.CacheDirectoryFilter;
import com.sylavia.android.cachedb.CacheDatabase;
import com.sylavia.android.cachedb.CameraFolderCache;
import com.sylavia.android.photo.FolderIndex;

class FavoriteVolumeFilter implements CacheDirectoryFilter {
    final FavoriteVolumesAlbum owner;
    private final FolderIndex index;
    private final boolean hideSmall;

    FavoriteVolumeFilter(FavoriteVolumesAlbum volumesAlbum, FolderIndex index, boolean hideSmall) {
        this.owner = volumesAlbum;
        this.index = index;
        this.hideSmall = hideSmall;
    }

    @Override
    public boolean accept(CacheDirectory item) {
        // The camera folder is excluded by identity against its singleton, so an equal but
        // different object is not excluded.
        if(item != CameraFolderCache.getInstance() && CacheDatabase.getInstance().isLocked(item.getPath())) {
            this.index.addVolume(item, this.hideSmall);
        }

        return false;
    }
}
