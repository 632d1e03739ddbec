/*
 * Handler for event 36 registered by HiddenAlbum: when the album has a host, it moves any nonzero
 * state to 4 and asks the host to reload.
 */
package com.sylavia.album.category;

import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;

class HiddenAlbumLoadCallback implements EventHandler {

    final HiddenAlbum owner;

    HiddenAlbumLoadCallback(final HiddenAlbum owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleEvent(final int what, final String param, final Object arg, final EventSession session) {
        if (owner.host != null) {
            if (owner.state != 0 && owner.state != 4) {
                owner.state = 4;
            }
            owner.host.reload();
        }
        return false;
    }

}
