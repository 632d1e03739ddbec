/*
 * Counts the distinct item years in the camera folder cache with YearsCollector and stores the
 * number in the owner's yearCount, which the title shows. It then calls start and cancel on the
 * owner's loader if it has one.
 */
package com.sylavia.a.a.a.album;

import com.sylavia.android.cachedb.CameraFolderCache;
import java.util.HashSet;
import java.util.Set;

class YearCountLoader implements Runnable {
        final YearListAlbum owner;

        YearCountLoader(YearListAlbum owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            Set years = new HashSet();
            CameraFolderCache.getInstance().forEachItem(new YearsCollector(this,years));
            
            owner.yearCount = years.size();
            
            if (owner.loader != null) {
                // 更新界面
                owner.loader.start();
                owner.loader.cancel();
            }
        }
    }
