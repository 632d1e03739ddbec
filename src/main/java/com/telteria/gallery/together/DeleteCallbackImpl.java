/*
 * Ends a share deletion. Both outcomes dismiss the progress dialog and show a message, with the
 * error text appended on failure. Only success posts a DeleteDoneRunnable to the main thread,
 * which removes the share and refreshes the list.
 */
package com.telteria.gallery.together;

import android.app.ProgressDialog;

import com.sylavia.android.photo.MediaUtils;
import com.sylavia.sdk.network.AppContext;
import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.sync.ActionCallback;

class DeleteCallbackImpl implements ActionCallback {
    final ShareExpandableAdapter owner;
    private final ProgressDialog dialog;
    private final PhotoGroup group;

    DeleteCallbackImpl(ShareExpandableAdapter owner, ProgressDialog dialog, PhotoGroup group) {
        this.owner = owner;
        this.dialog = dialog;
        this.group = group;
    }

    @Override
    public void onSuccess() {
        dialog.dismiss();
        MediaUtils.showMessage("删除成功");
        AppContext.postOnMainThread(new DeleteDoneRunnable(this, group));
    }

    @Override
    public void onError(int code, String msg) {
        dialog.dismiss();
        MediaUtils.showMessage("删除失败:" + msg);
    }
}
