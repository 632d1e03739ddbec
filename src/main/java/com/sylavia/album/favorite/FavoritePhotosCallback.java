/*
 * Handles event 41 for FavoritePhotosAlbum. An album past state 0 is set to state 4, and an
 * attached host reloads. The handler returns false.
 */
package com.sylavia.album.favorite;

import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;

class FavoritePhotosCallback implements EventHandler {
    final FavoritePhotosAlbum owner;

    FavoritePhotosCallback(FavoritePhotosAlbum album) {
        this.owner = album;
    }

    @Override
    public boolean handleEvent(int code, String key, Object data, EventSession session) {
        if(this.owner.state != 0) {
            this.owner.state = 4;
        }

        if(this.owner.host != null) {
            this.owner.host.reload();
        }

        return false;
    }
}
