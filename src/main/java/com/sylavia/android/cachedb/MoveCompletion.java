/*
 * Background step that finishes a folder move: it writes all copies to CacheDatabase in one
 * insertImages call, then removes each original from AlbumCache with false passed to
 * removePhotoEntry.
 */
package com.sylavia.android.cachedb;

import com.sylavia.sdk.playlist.ProgramItem;

import java.util.Iterator;
import java.util.LinkedList;

class MoveCompletion implements Runnable {
    private final LinkedList targets;
    private final LinkedList sources;
    private final AlbumCache store;

    MoveCompletion(LinkedList targets, LinkedList sources, AlbumCache store) {
        this.targets = targets;
        this.sources = sources;
        this.store = store;
    }

    @Override
    public void run() {
        // Inserting first means the copies are stored before the originals leave the cache.
        CacheDatabase.getInstance().insertImages(this.targets);

        Iterator it = this.sources.iterator();
        while (it.hasNext()) {
            this.store.removePhotoEntry((ProgramItem) it.next(), false);
        }
    }
}
