/*
 * Folder filter used by CameraFolderLoader. For each persistent folder it appends an AlbumItem
 * with the camera icon to the shared result list, and it returns false for every folder, so the
 * collecting happens inside accept itself.
 */
package com.sylavia.a.a.a.album;

import com.sylavia.album.action.AlbumItem;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cache.CacheDirectoryFilter;
import com.telteria.resources.DrawableIds;
import java.util.List;

class CameraItemCollector implements CacheDirectoryFilter {
        final CameraFolderLoader owner;

        private final List result;
        CameraItemCollector(CameraFolderLoader owner,List result) {
            this.owner = owner;
            this.result = result;
        }

        @Override
        public boolean accept(CacheDirectory folder) {
            // 更新到专辑中来
            if (folder.isPersistent()) {
                AlbumItem item = new AlbumItem(folder);
                item.setIconRes(DrawableIds.ic_menu_camera);
                result.add(item);
            }
            return false;
        }
        
    }
