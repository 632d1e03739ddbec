/*
 * Applies the folder-delete progress messages from DeleteTaskCallback to the progress dialog.
 * Item-done messages move the bar. The finish message closes the dialog, notifies the
 * SimpleCallback and picks a toast by the shared cancelled flag.
 */
package com.sylavia.android.photo;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.telteria.resources.StringIds;

class DeleteProgressHandler extends Handler {

    final DeleteFoldersClickListener owner;

    private final ProgressDialog progressDialog;

    private final SimpleCallback callback;

    private final Context context;

    private final DeleteTaskCallback state;

    DeleteProgressHandler(DeleteFoldersClickListener owner, ProgressDialog dlg, SimpleCallback callback,
                          Context context, DeleteTaskCallback state) {
        // The no-argument Handler constructor binds to the creating thread's Looper, here the
        // thread running DeleteFoldersClickListener.onClick.
        super();

        this.owner = owner;
        this.progressDialog = dlg;
        this.callback = callback;
        this.context = context;
        this.state = state;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes match DeleteTaskCallback: 1 item start, 2 item done, 3 finished, 4 cancelled.
        // Item start and cancel change nothing; the cancel toast follows with 3.
        switch (msg.what) {
            case 1:
                break;
            case 2:
                // arg1 over arg2 as a percentage: 3 of 12 gives 25. The division is done in
                // double, so a total of 0 doesn't throw.
                int percentage = (int) (100.0 * msg.arg1 / msg.arg2);
                progressDialog.setProgress(percentage);
                break;
            case 3:
                progressDialog.dismiss();
                callback.onDeleted();
                MediaUtils.showToast(context, this.state.isCancelled() ? StringIds.DeleteCanceled : StringIds.NotifyDeleteSelectedFolder);
                break;
            case 4:
                break;
        }
        super.handleMessage(msg);
    }
}
