/*
 * Background job for CameraFolderList that walks every AlbumCache folder with a
 * CameraItemCollector, which appends an AlbumItem for each persistent folder. It then sets the
 * owner's state to 2, hands it the list and calls onComplete.
 */
package com.sylavia.a.a.a.album;

import com.sylavia.album.browser.LoadCallback;
import com.sylavia.android.cachedb.AlbumCache;
import java.util.ArrayList;

class CameraFolderLoader implements Runnable {
        final CameraFolderList owner;

        private final LoadCallback callback;
        
        CameraFolderLoader(CameraFolderList owner,LoadCallback callback) {
            this.owner = owner;
            this.callback = callback;
        }
        
        @Override
        public void run() {
            ArrayList list = new ArrayList();
            
            // The list keeps the order in which AlbumCache visits folders; nothing here sorts it.
            AlbumCache.getInstance().forEachFolder(new CameraItemCollector(this,list));
            
            owner.state = 2;
            owner.items = list;
            
            this.callback.onComplete();
        }

    }
