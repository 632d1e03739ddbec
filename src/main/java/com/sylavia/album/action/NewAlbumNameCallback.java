package com.sylavia.album.action;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.android.views.FolderSelectFilter;
import com.sylavia.sdk.event.EventDispatcher;

class NewAlbumNameCallback implements FolderSelectFilter {
    final NewAlbumClickListener owner;

    NewAlbumNameCallback(NewAlbumClickListener clickListener) {
        this.owner = clickListener;
    }

    @Override
    public boolean isSelectable(String path) {
        // Every call adds the path to the album cache as a folder and posts event 35, then accepts
        // it; nothing is rejected.
        CacheDirectory directory = new CacheDirectory(path);
        // Shown in the folder list even while empty, as the folders the user added are.
        directory.setUpdated(true);
        AlbumCache.getInstance().addFolder(directory);
        EventDispatcher.dispatch(35, null, null);
        return true;
    }
}
