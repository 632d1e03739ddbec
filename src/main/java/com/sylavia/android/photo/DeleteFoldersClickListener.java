/*
 * Handles the Yes button of the folder-delete confirmation by opening a progress dialog and
 * starting the deletion as a TaskExecutor job. The dialog, a DeleteProgressHandler and the shared
 * DeleteTaskCallback are linked, so worker events flow into the handler, which updates the bar and
 * finally dismisses the dialog.
 */
package com.sylavia.android.photo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.sylavia.sdk.network.TaskExecutor;
import com.telteria.resources.StringIds;

import java.util.List;

class DeleteFoldersClickListener implements DialogInterface.OnClickListener {

    private final Context context;

    private final DeleteTaskCallback state;

    private final SimpleCallback callback;

    private final List folders;

    DeleteFoldersClickListener(Context context, DeleteTaskCallback state, SimpleCallback callback, List folders) {
        this.context = context;
        this.state = state;
        this.callback = callback;
        this.folders = folders;
    }

    public void onClick(DialogInterface dialog, int which) {
        ProgressDialog dlg = new ProgressDialog(context);
        dlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Back can't close the dialog; the Cancel button only sets the shared cancel flag.
        dlg.setCancelable(false);
        // The maximum is 100 because DeleteProgressHandler reports percentages.
        dlg.setMax(100);


        dlg.setTitle(context.getString(StringIds.DeletingVolumes));
        dlg.setButton(DialogInterface.BUTTON_NEGATIVE,
                context.getString(StringIds.CANCEL), new CancelDeleteListener(this, state));
        dlg.show();

        DeleteProgressHandler handler = new DeleteProgressHandler(this, dlg, callback, context, state);
        // This must come before the task is queued, because DeleteTaskCallback sends every event
        // through handler without a null check.
        state.handler = handler;
        TaskExecutor.executeDelayed(new DeleteFoldersRunnable(this, folders, state), 0L);
    }
}
