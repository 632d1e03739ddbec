/*
 * Reacts to cache events for a BaseEventController. Type 3 counts only when its object is the
 * camera folder cache or a persistent directory, while type 6 always counts. In either case a
 * non-zero state becomes 4 and the host, if set, reloads.
 */
package com.sylavia.a.a.a.album;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cachedb.CameraFolderCache;
import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;

/**
 * 列表变更监听器 
 *
 */
class AlbumEventListener implements EventHandler {
    final BaseEventController album;

    AlbumEventListener(BaseEventController album) {
        this.album = album;
    }

    @Override
    public boolean handleEvent(int type, String data, Object object, EventSession session) {
        if (type == 3) {
            
            //判断是相机目录还是归档  
            CacheDirectory directory = (CacheDirectory)object;
            // A null object or a non-persistent directory is ignored. Any object that is not a
            // CacheDirectory makes the cast above throw.
            if (directory != null && (directory == CameraFolderCache.getInstance() || directory.isPersistent())) {
                if (this.album.state != 0) {
                    this.album.state = 4;
                }
                if (this.album.host != null)
                    this.album.host.reload();
            }
        } else if (type == 6) {
            if (this.album.state != 0)
                this.album.state = 4;
            if (this.album.host != null)
                this.album.host.reload();
        }
        return false;
    }
}
