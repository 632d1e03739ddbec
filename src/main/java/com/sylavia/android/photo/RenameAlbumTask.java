package com.sylavia.android.photo;

import android.app.ProgressDialog;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cachedb.FolderMover;
import com.sylavia.sdk.listener.LoadListener;
import com.sylavia.sdk.network.AppContext;

/**
 * 相册重命名任务
 * Renames an album folder in the background and reports the result on the main thread.
 */
class RenameAlbumTask implements Runnable {
    private final CacheDirectory folder; // source album folder
    private final String newName; // target folder name
    private final ProgressDialog progressDialog; // progress dialog
    private final LoadListener callback; // callback

    RenameAlbumTask(CacheDirectory folder, String s, ProgressDialog progressDialog, LoadListener callback) {
        this.folder = folder;
        newName = s;
        this.progressDialog = progressDialog;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The raw result code of moveFolder is passed on unchanged for RenameResultRunnable to
        // interpret.
        int i = FolderMover.moveFolder(folder, newName);
        // The result is posted to the main thread because it dismisses the dialog and shows a
        // message.
        AppContext.postOnMainThread(new RenameResultRunnable(this, progressDialog, i, callback));
    }
}
