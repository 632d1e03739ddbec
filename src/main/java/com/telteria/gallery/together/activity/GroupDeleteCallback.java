/*
 * Ends a group deletion. On either outcome the progress dialog closes and a message is shown, and
 * only on success is the group taken out of the manager's list.
 */
package com.telteria.gallery.together.activity;

import android.app.ProgressDialog;

import com.sylavia.android.photo.MediaUtils;
import com.sylavia.sdk.network.AppContext;
import com.telteria.gallery.together.model.GroupSummary;
import com.telteria.gallery.together.sync.ActionCallback;

class GroupDeleteCallback implements ActionCallback {
    final GroupManagerActivity owner;
    private final ProgressDialog progressDialog;
    private final GroupSummary group;

    GroupDeleteCallback(GroupManagerActivity groupManagerActivity, ProgressDialog progressDialog, GroupSummary group) {
        this.owner = groupManagerActivity;
        this.progressDialog = progressDialog;
        this.group = group;
    }

    @Override
    public void onSuccess() {
        this.progressDialog.dismiss();
        // The list change is posted to the main thread, so it may run after the success message
        // below has been shown.
        AppContext.postOnMainThread(new GroupRemoveRunnable(this, this.group));
        MediaUtils.showMessage("删除成功");
    }

    @Override
    public void onError(int errNo, String err) {
        this.progressDialog.dismiss();
        MediaUtils.showMessage("删除失败");
    }
}
