/*
 * Drives a progress dialog with the same 1, 2, 3 message scheme as ParseProgressHandler, differing
 * only in what the final message does.
 */
package com.sylavia.android.photo;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.listener.LoadListener;
import com.telteria.resources.StringIds;

/**
 * Shows photo parsing progress; on message 3 dismisses the dialog,
 * dispatches a refresh event, shows "修复完成" and notifies the listener.
 */
class RefreshProgressHandler extends Handler {
    private final ProgressDialog dialog;
    private final LoadListener callback;

    RefreshProgressHandler(ProgressDialog progressDialog, LoadListener listener) {
        dialog = progressDialog;
        callback = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // arg1 and arg2 fill the two slots of the ParsingPhoto format: the current count
                // and the total.
                String progressMsg = String.format(ActivityNavigator.getStringById(StringIds.ParsingPhoto),
                        new Object[]{Integer.valueOf(msg.arg1), Integer.valueOf(msg.arg2)});
                dialog.setMessage(progressMsg);
                break;
            case 2:
                dialog.setMessage(ActivityNavigator.getStringById(StringIds.CompleteParsePhotos));
                break;
            case 3:
                // The dialog is closed first, then the refresh event is dispatched and the toast
                // shown, and the listener is told last, so onLoaded runs after the event has been
                // sent.
                dialog.dismiss();
                EventDispatcher.dispatch(1000004, "refresh", null);
                MediaUtils.showMessage("修复完成");
                callback.onLoaded();
                break;
        }
        super.handleMessage(msg);
    }
}
