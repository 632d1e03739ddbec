/*
 * Background job for YearListAlbum. It groups all dated camera folder cache items by year through
 * YearGroupCallback and wraps each year's directory in a YearAlbumItem with the camera icon. It
 * sorts them latest year first with YearItemComparator, then sets state 2, stores the list and
 * calls onComplete.
 */
package com.sylavia.a.a.a.album;

import com.sylavia.album.browser.LoadCallback;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cachedb.CameraFolderCache;
import com.telteria.resources.DrawableIds;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class YearListLoader implements Runnable {
        final YearListAlbum owner;
        private final LoadCallback callback;
        
        YearListLoader(YearListAlbum owner,LoadCallback callback) {
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public void run() {
            Map map = new HashMap();
            
            CameraFolderCache.getInstance().forEachItem(new YearGroupCallback(this,map));
            
            //初始化 
            List cityList = new ArrayList(map.size());
            for (Iterator it = map.entrySet().iterator();it.hasNext();) {
                Map.Entry entry = (Map.Entry)it.next();
                // Keys are the boxed years put by YearGroupCallback; they unbox when passed to the
                // YearAlbumItem constructor.
                Integer y = (Integer)entry.getKey();
                CacheDirectory album = (CacheDirectory)entry.getValue();
                
                YearAlbumItem item = new YearAlbumItem(y,album);
                item.setIconRes(DrawableIds.ic_menu_camera);
                cityList.add(item);
            }
            
            Collections.sort(cityList, new YearItemComparator(this));
            
            List list = new ArrayList();
            
            list.addAll(cityList);
            
            // State becomes 2 before items is assigned, and both precede onComplete; a cache with
            // no dated items still completes with an empty list.
            owner.state = 2;
            owner.items = list;
            
            callback.onComplete();
        }

    }
