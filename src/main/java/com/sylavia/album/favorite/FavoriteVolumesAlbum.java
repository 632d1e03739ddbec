/*
 * Lists the locked folders as AlbumItem rows. startLoading refuses to start again while state is
 * 1, checking under the object's lock, then runs LoadFavoriteVolumesTask on TaskExecutor. That
 * task fills a new list through fillVolumes and publishes it. Event 38 is registered on the
 * inherited loader2 bus next to the base class's event 3, and FavoriteVolumesCallback drops events
 * while a load runs. isSelected follows the small group headers setting.
 */
package com.sylavia.album.favorite;

import com.sylavia.album.action.AlbumItem;
import com.sylavia.album.action.FavoriteListBase;
import com.sylavia.album.browser.LoadCallback;
import com.sylavia.android.app.AppSettings;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cache.MediaFolder;
import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.android.photo.FolderIndex;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.network.TaskExecutor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FavoriteVolumesAlbum extends FavoriteListBase {

    /**
     * Written by the load task on the executor thread; it stays null until the first load
     * finishes.
     */
    List volumes = null;

    /**
     * Handles event 38; event 3 goes to the base class's own callback.
     */
    EventHandler loadCallback = new FavoriteVolumesCallback(this);

    public FavoriteVolumesAlbum() {
        EventDispatcher.register(38, null, loadCallback, loader2);
    }

    void fillVolumes(List volumes) {
        FolderIndex index = new FolderIndex();
        ArrayList expandedFolders = new ArrayList();
        boolean hideSmall = AppSettings.getInstance().isHideSmallImage();
        // The filter fills index.folders with the locked folders it accepts.
        AlbumCache.getInstance().forEachFolder(new FavoriteVolumeFilter(this, index, hideSmall));
        Iterator iterator = index.folders.iterator();

        // a folder with a single child is listed as that child
        while (iterator.hasNext()) {
            MediaFolder folder = (MediaFolder) iterator.next();
            int count = folder.getChildren().size();
            // A folder with one child is replaced by that child, a folder with three children
            // stays as the folder, and a folder with no children is skipped.
            if (count == 1) {
                expandedFolders.add((CacheDirectory) folder.getChildren().get(0));
            } else if (count > 1) {
                expandedFolders.add(folder);
            }
        }

        for (Object o: expandedFolders) {
            CacheDirectory item = (CacheDirectory) o;
            // Rows keep the order of index.folders.
            volumes.add(new AlbumItem(item));
        }
    }

    @Override
    public void startLoading(LoadCallback callback) {
        synchronized (this) {
            // A second call while loading returns without ever calling its callback; only the
            // first caller's callback is completed.
            if (this.state == 1) {
                return;
            }

            this.state = 1;
        }

        TaskExecutor.execute(new LoadFavoriteVolumesTask(this, callback));
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public List getChildItems() {
        return this.volumes;
    }

    @Override
    public String getPath() {
        return "albums://favorite_volumes";
    }

    @Override
    public String getTitle() {
        return "常用相册";
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public boolean isSelected() {
        return AppSettings.getInstance().isSmallGroupHeaders();
    }
}
