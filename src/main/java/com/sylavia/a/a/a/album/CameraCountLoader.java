/*
 * Counts the distinct non-null categories in the camera folder cache using CameraFolderCollector
 * and stores the number in the owner's count, which the title shows. If the owner has a loader, it
 * then calls start and cancel on it.
 */
package com.sylavia.a.a.a.album;

import com.sylavia.android.cachedb.CameraFolderCache;
import java.util.HashSet;
import java.util.Set;

class CameraCountLoader implements Runnable {
        final CameraAlbumList owner;

        CameraCountLoader(CameraAlbumList owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            Set albums = new HashSet();
            CameraFolderCache.getInstance().forEachItem(new CameraFolderCollector(this,albums));
            
            owner.count = albums.size();
            
            if (owner.loader != null) {
                // 更新界面
                owner.loader.start();
                owner.loader.cancel();
            }
        }
    }
