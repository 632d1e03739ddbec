/*
 * A fixed favorites album backed by a CacheDirectory built in memory. startLoading sets state 1
 * and runs LoadFavoritePhotosTask on TaskExecutor. That task collects the photos through
 * collectPhotos, refills the directory and sets state 2. Event 41 is registered on the album's own
 * bus and makes FavoritePhotosCallback reload it. The album is always visible in mode 17 and
 * otherwise follows AlbumItem's mode rules.
 */
package com.sylavia.album.favorite;

import com.sylavia.album.action.AlbumItem;
import com.sylavia.album.browser.LoadCallback;
import com.sylavia.android.app.AppSettings;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.sdk.event.EventBus;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.network.TaskExecutor;
import com.sylavia.sdk.playlist.MediaFiles;
import com.sylavia.sdk.playlist.ProgramItem;

import java.util.HashSet;
import java.util.Set;

public class FavoritePhotosAlbum extends AlbumItem {

    EventBus eventBus = new EventBus();

    public FavoritePhotosAlbum() {
        super(new CacheDirectory("我的最爱", "favorites"));

        EventDispatcher.register(41, null, new FavoritePhotosCallback(this), eventBus);
    }

    /**
     * Reads both settings once per call and returns a new set each time; it runs on the executor
     * thread through the load task.
     */
    final Set collectPhotos() {
        boolean hideSmall = AppSettings.getInstance().isHideSmallImage();
        int thumbnailSize = MediaFiles.getThumbnailSize();
        Set collectedPhotos = new HashSet();

        ProgramItem.forEachMatching(new FavoritePhotoFilter(this, hideSmall, thumbnailSize, collectedPhotos));

        return collectedPhotos;
    }

    @Override
    public void startLoading(LoadCallback loadCallback) {
        state = 1;
        TaskExecutor.execute(new LoadFavoritePhotosTask(this, loadCallback));
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public boolean isVisibleInMode(int browsingMode) {
        switch (browsingMode) {
            case 17:
                return true;
        }

        return super.isVisibleInMode(browsingMode);
    }

    @Override
    public void release() {
        // Only the bus holding the event 41 handler is cleared; AlbumItem's own release is not
        // called.
        this.eventBus.clear();
    }

    @Override
    public String getPath() {
        return "album://favorite_photos";
    }

    @Override
    public String getTitle() {
        return "我的最爱";
    }

    @Override
    public String getKey() {
        return null;
    }
}
