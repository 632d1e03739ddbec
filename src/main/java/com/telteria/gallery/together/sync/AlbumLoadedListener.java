/*
 * Registered by SyncManager.init for event 8 "loading". Once the album cache reports it is loaded,
 * unsent shares are sent again. The session is cancelled after every event.
 */
package com.telteria.gallery.together.sync;

import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;

class AlbumLoadedListener implements EventHandler {

    final SyncManager owner;

    AlbumLoadedListener(SyncManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleEvent(int eventId, String name, Object data, EventSession session) {
        if (AlbumCache.getInstance().isLoaded()) {
            this.owner.refreshShares();
        }

        session.cancel();
        return false;
    }
}
