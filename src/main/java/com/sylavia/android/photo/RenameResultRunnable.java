package com.sylavia.android.photo;

import android.app.ProgressDialog;

import com.sylavia.sdk.listener.LoadListener;

/** Runnable: dismisses dialog, shows the rename result, notifies callback. */
class RenameResultRunnable implements Runnable {
    final RenameAlbumTask task;
    private final ProgressDialog progressDialog;
    private final int result;
    private final LoadListener callback;

    RenameResultRunnable(RenameAlbumTask renameAlbumTask, ProgressDialog progressDialog, int i, LoadListener callback) {
        task = renameAlbumTask;
        this.progressDialog = progressDialog;
        result = i;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The dialog is always dismissed first.
        progressDialog.dismiss();
        if (result == 1) {
            MediaUtils.showMessage("相册已重命名");
        } else if (result == 0) {
            MediaUtils.showMessage("源相册不存在，不能重命名");
        } else if (result == 2) {
            MediaUtils.showMessage("不能修改相册目录名，重命名失败");
        }
        // Codes other than 0, 1 and 2 show no message, but the callback is notified in every case.
        callback.onLoaded();
    }
}
