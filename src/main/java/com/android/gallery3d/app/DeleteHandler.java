/*
 * Runs on the looper of the thread that built it, which DeleteTask's constructor fixes, once the
 * delete progress callback posts completion. It removes the stored program item from the
 * controller's album and then shows a success toast.
 */
package com.android.gallery3d.app;

import android.os.Handler;
import android.os.Message;

import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.photo.MediaUtils;
import com.sylavia.sdk.playlist.ProgramItem;
import com.dalnetix.gallery2.decode.PhotoAlbum;
import com.telteria.app.R;

class DeleteHandler extends Handler {
    final DeleteTask task;
    private final ProgramItem info;

    DeleteHandler(DeleteTask task, ProgramItem info1) {
        this.task = task;
        this.info = info1;
    }

    @Override
    public void handleMessage(Message msg) {
        ((PhotoAlbum)task.outer.adapter.getAlbum()).removeItem(info);
        // Sent once the delete has finished; the delete callback reports no failures.
        MediaUtils.showToast(ActivityNavigator.getCurrentActivity(), R.string.delete_ok);
    }
}
