/*
 * Loads the locked-folder list on the executor thread. It fills a new list, publishes it to the
 * album and sets state 2 under the album's lock. It calls onComplete outside that lock.
 */
package com.sylavia.album.favorite;

import com.sylavia.album.browser.LoadCallback;

import java.util.ArrayList;
import java.util.List;

class LoadFavoriteVolumesTask implements Runnable {
    final FavoriteVolumesAlbum owner;
    private final LoadCallback callback;

    LoadFavoriteVolumesTask(FavoriteVolumesAlbum volumesAlbum, LoadCallback loadCallback) {
        this.owner = volumesAlbum;
        this.callback = loadCallback;
    }

    @Override
    public void run() {
        List volumes = new ArrayList();
        this.owner.fillVolumes(volumes);
        // The list is built fully in a local variable before it replaces volumes.
        this.owner.volumes = volumes;
        synchronized(this.owner) {
            // Setting state 2 under the lock ends startLoading's refusal, and it lets
            // FavoriteVolumesCallback act on later events.
            this.owner.state = 2;
        }

        this.callback.onComplete();
    }
}
