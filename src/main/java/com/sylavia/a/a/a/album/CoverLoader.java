/*
 * Background job that picks the timeline page's cover photo. It reads the saved main_cover_photo
 * path and tries ProgramItem.findByPath, then AlbumCache.loadPhoto if that file still exists. As a
 * last resort it scans all items with CoverCandidateFilter, which writes its pick into cover. The
 * result, possibly null, goes to setCurrentPhoto.
 */
package com.sylavia.a.a.a.album;

import com.sylavia.android.app.AppSettings;
import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.android.cachedb.CacheDatabase;
import com.sylavia.sdk.playlist.MediaFiles;
import com.sylavia.sdk.playlist.ProgramItem;
import java.io.File;

/**
 * 封面读读取
 *
 */
class CoverLoader implements Runnable {
    final TimelineAlbumPage album;
    /**
     * CoverCandidateFilter writes to this field during the scan.
     */
    ProgramItem cover;
    
    
    CoverLoader(TimelineAlbumPage album) {
        this.album = album;
        this.cover = null;
    }

    @Override
    public void run() {
        String coverKey = CacheDatabase.getInstance().getSetting("main_cover_photo"); 
        if (coverKey != null) {
            cover = ProgramItem.findByPath(coverKey);
        }
        
        if (cover == null) {
            // 是否在缓存中 
            if (coverKey != null && new File(coverKey).exists()) {
                cover = AlbumCache.getInstance().loadPhoto(coverKey);
            }
            
            // 尝试查找 
            if (cover == null) {
                // 查找最后的那个
                boolean hideSmall = AppSettings.getInstance().isHideSmallImage();
                int smallSize = MediaFiles.getThumbnailSize();
                ProgramItem.forEachMatching(new CoverCandidateFilter(this,hideSmall,smallSize));
            }
        }
              
        album.setCurrentPhoto(cover);
    }
}
