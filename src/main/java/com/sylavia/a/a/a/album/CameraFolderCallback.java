/*
 * Item visitor used by CameraAlbumLoader that files each cache item under a CacheDirectory keyed
 * by its category, creating the directory the first time that category appears.
 */
package com.sylavia.a.a.a.album;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cache.ItemVisitor;
import com.sylavia.sdk.playlist.ProgramItem;
import java.util.Map;

class CameraFolderCallback implements ItemVisitor {
        final CameraAlbumLoader owner;

        private final Map albums;
        
        CameraFolderCallback(CameraAlbumLoader owner,Map albums) {
            this.owner = owner;
            this.albums = albums;
        }

        @Override
        public boolean accept(ProgramItem item, int index, int total) {
            // Items without a category are skipped, so they never appear in any camera album.
            if (item.category != null) {
                CacheDirectory album = (CacheDirectory)albums.get(item.category);
                
                if (album == null) {
                    album = new CacheDirectory(item.category,item.category);
                    // 相机专辑 
                    album.putExtra("cameraAlbum",Boolean.valueOf(true));
                    albums.put(item.category, album);
                }
                
                album.addItemLocked(item,true);
            }
            return false;
        }
    }
