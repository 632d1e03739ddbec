/*
 * Background job for CityListAlbum. It groups all camera folder cache items by region through
 * CityGroupCallback and wraps each region in a CityAlbumItem with the camera icon. It sorts them
 * newest first with CityItemComparator, stores the list in the owner, sets state 2 and calls
 * onComplete.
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

class CityListLoader implements Runnable {
        final CityListAlbum owner;
        private final LoadCallback callback;
        
        CityListLoader(CityListAlbum owner,LoadCallback callback) {
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public void run() {
            
            Map map = new HashMap();
            
            CameraFolderCache.getInstance().forEachItem(new CityGroupCallback(this,map));
            
            //初始化 
            List cityList = new ArrayList(map.size());
            // Keys are the region strings put by CityGroupCallback, so the cast to String holds;
            // the HashMap's order is discarded by the sort below.
            for (Iterator it = map.entrySet().iterator();it.hasNext();) {
                Map.Entry entry = (Map.Entry)it.next();
                String city = (String)entry.getKey();
                CacheDirectory album = (CacheDirectory)entry.getValue();
                
                CityAlbumItem item = new CityAlbumItem(city,album);
                item.setIconRes(DrawableIds.ic_menu_camera);
                cityList.add(item);
            }
            
            Collections.sort(cityList, new CityItemComparator(this));
            
            List list = new ArrayList();
            
            list.addAll(cityList);
            // With no regional items the owner still ends up loaded with an empty list.
            owner.items = list;
            owner.state = 2;
            
            callback.onComplete();
        }

    }
