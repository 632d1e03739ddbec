/*
 * Loads favorite photos on the executor thread. It collects matching photos first, then empties
 * the album's directory and adds them with addItemsLocked. It then sets state 2 and calls
 * onComplete.
 */
package com.sylavia.album.favorite;

import com.sylavia.album.browser.LoadCallback;

import java.util.Set;

class LoadFavoritePhotosTask implements Runnable {
    final FavoritePhotosAlbum owner;
    private final LoadCallback callback;

    LoadFavoritePhotosTask(FavoritePhotosAlbum album, LoadCallback loadCallback) {
        this.owner = album;
        this.callback = loadCallback;
    }

    @Override
    public void run() {
        Set photos = this.owner.collectPhotos();
        // Collecting comes before clearing, so the directory is empty only between these two
        // calls.
        this.owner.item.clearItems();
        this.owner.item.addItemsLocked(photos);
        this.owner.state = 2;
        this.callback.onComplete();
    }
}
