/*
 * Loading-event handler subscribed by HiddenAlbum.isCacheable that waits for AlbumCache to be
 * fully loaded. Once it is, the handler cancels the owner's loader if one exists, clears
 * loadRequest so a later call can subscribe again, and cancels its own session.
 */
package com.sylavia.album.category;

import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;

class HiddenAlbumReloadCallback implements EventHandler {

    final HiddenAlbum owner;

    HiddenAlbumReloadCallback(final HiddenAlbum owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleEvent(final int event, final String extra, final Object obj, final EventSession session) {
        final boolean loaded = AlbumCache.getInstance().isLoadedFully();
        if (loaded) {
            if (owner.loader != null) {
                owner.loader.cancel();
            }
            owner.loadRequest = null;
            session.cancel();
        }
        return false;
    }

}
