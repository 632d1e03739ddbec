/*
 * Cancel button of the folder-delete progress dialog. It only sets the shared DeleteTaskCallback's
 * cancelled flag, which the delete can read through isCancelled and which picks the toast on
 * finish.
 */
package com.sylavia.android.photo;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {

    final DeleteFoldersClickListener owner;

    private final DeleteTaskCallback state;

    CancelDeleteListener(DeleteFoldersClickListener owner, DeleteTaskCallback state) {
        this.owner = owner;
        this.state = state;
    }

    public void onClick(DialogInterface dialog, int which) {
        state.cancel();
    }
}
