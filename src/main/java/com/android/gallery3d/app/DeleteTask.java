/*
 * Runnable that asks the album cache to delete a set of items; the progress listener posts to
 * handler when done, and the handler then removes the single item passed here from the album.
 */
package com.android.gallery3d.app;

import android.os.Handler;

import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.sdk.playlist.ProgramItem;

import java.util.Set;

class DeleteTask implements Runnable {
    final PhotoPageController outer;
    private final Set infoSet;
    Handler handler;

    DeleteTask(PhotoPageController outer, Set set, ProgramItem info) {
        this.outer = outer;
        this.infoSet = set;
        handler = new DeleteHandler(this, info);
    }

    @Override
    public void run() {
        AlbumCache.getInstance().deletePhotos(infoSet, new DeleteProgressListener(this));
    }
}
