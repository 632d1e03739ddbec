/*
 * Runs AlbumCache.deleteFolders on the flattened folder list, with the shared DeleteTaskCallback
 * as its progress callback, so every event reaches the dialog's handler.
 */
package com.sylavia.android.photo;

import com.sylavia.android.cachedb.AlbumCache;

import java.util.List;

class DeleteFoldersRunnable implements Runnable {

    final DeleteFoldersClickListener owner;

    private final List folders;

    private final DeleteTaskCallback state;

    DeleteFoldersRunnable(DeleteFoldersClickListener owner, List folders, DeleteTaskCallback state) {
        this.owner = owner;
        this.folders = folders;
        this.state = state;
    }

    public void run() {
        AlbumCache.getInstance().deleteFolders(folders, state);
    }
}
