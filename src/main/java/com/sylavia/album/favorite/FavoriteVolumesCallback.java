/*
 * Handles event 38 for FavoriteVolumesAlbum. The state check and the write of state 4 happen under
 * the album's lock, the same lock startLoading and the load task use. The host reloads afterwards,
 * outside the lock.
 */
package com.sylavia.album.favorite;

import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;

class FavoriteVolumesCallback implements EventHandler {
    final FavoriteVolumesAlbum owner;

    FavoriteVolumesCallback(FavoriteVolumesAlbum volumesAlbum) {
        this.owner = volumesAlbum;
    }

    @Override
    public boolean handleEvent(int code, String key, Object data, EventSession session) {
        synchronized(this.owner) {
            // An event that arrives during a load is dropped, and the running load's result is
            // kept.
            if(this.owner.state == 1) {
                return false;
            }

            // Unlike FavoriteListBaseCallback, this handler also moves state 0 to 4.
            this.owner.state = 4;
        }

        if(this.owner.host != null) {
            this.owner.host.reload();
        }

        return false;
    }
}
