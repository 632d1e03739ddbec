/*
 * Background job for CameraAlbumList. It groups every camera folder cache item by category into
 * CacheDirectory albums through CameraFolderCallback, then wraps each album in an AlbumItem with
 * the camera icon. It sorts them newest first with CameraItemComparator, then publishes the list,
 * marks the owner loaded and reports completion.
 */
package com.sylavia.a.a.a.album;

import com.sylavia.album.browser.LoadCallback;
import com.sylavia.album.action.AlbumItem;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cachedb.CameraFolderCache;
import com.telteria.resources.DrawableIds;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class CameraAlbumLoader implements Runnable {
        final CameraAlbumList owner;
        private final LoadCallback callback;
        
        CameraAlbumLoader(CameraAlbumList owner,LoadCallback callback) {
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public void run() {
            Map map = new HashMap();
            CameraFolderCache.getInstance().forEachItem(new CameraFolderCallback(this,map));
            
            //初始化 
            List cameraList = new ArrayList(map.size());
            
            // HashMap iteration order is arbitrary, so the sort below is what fixes the display
            // order.
            for (Iterator it = map.entrySet().iterator();it.hasNext();) {
                Map.Entry entry = (Map.Entry)it.next();

                CacheDirectory album = (CacheDirectory)entry.getValue();
                
                AlbumItem item = new AlbumItem(album);
                item.setIconRes(DrawableIds.ic_menu_camera);
                cameraList.add(item);
            }
            
            Collections.sort(cameraList, new CameraItemComparator(this));
            
            List list = new ArrayList();    
            list.addAll(cameraList);
            // items is set before state becomes 2, and both precede onComplete, so the callback
            // finds the finished list; an empty cache still completes with an empty list.
            owner.items = list;
            owner.state = 2;
            
            callback.onComplete();
        }
    }
