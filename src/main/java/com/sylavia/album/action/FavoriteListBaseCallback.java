/*
 * Handles event 3 for a FavoriteListBase. A list that has left state 0 is set to state 4, and an
 * attached host reloads. The handler returns false.
 */
package com.sylavia.album.action;

import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;

class FavoriteListBaseCallback implements EventHandler {
    final FavoriteListBase owner;

    FavoriteListBaseCallback(FavoriteListBase listBase) {
        this.owner = listBase;
    }

    @Override
    public boolean handleEvent(int code, String key, Object data, EventSession session) {
        // A list in state 0 keeps that state.
        if(this.owner.state != 0) {
            this.owner.state = 4;
        }

        if(this.owner.host != null) {
            this.owner.host.reload();
        }

        return false;
    }
}
