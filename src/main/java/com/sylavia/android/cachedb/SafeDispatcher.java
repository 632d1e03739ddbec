/*
 * Passes an item to callback.onItem, and catches and prints any Exception so that a failing
 * callback does not reach the caller.
 */
package com.sylavia.android.cachedb;

import com.sylavia.sdk.playlist.ProgramItem;

class SafeDispatcher implements ItemConsumer {
    final AlbumCache volumes;

    SafeDispatcher(AlbumCache v) {
        volumes = v;
    }

    @Override
    public void accept(ProgramItem item, ItemCallback callback) {
        try {
            callback.onItem(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
