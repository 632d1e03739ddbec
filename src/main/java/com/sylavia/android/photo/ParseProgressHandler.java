/*
 * Turns the parsing thread's messages into dialog updates for the album-apply flow: 1 shows a
 * counted progress text, 2 the completion text, and 3 closes the dialog and calls the listener's
 * onLoaded.
 */
package com.sylavia.android.photo;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.sylavia.sdk.listener.LoadListener;
import com.telteria.resources.StringIds;

/**
 * 解析照片进度处理器
 * Shows photo parsing progress in a dialog.
 */
class ParseProgressHandler extends Handler {
    final ApplyAlbumsCallback owner;
    private final ProgressDialog dialog;
    private final LoadListener callback;

    ParseProgressHandler(ApplyAlbumsCallback albumsCallback, ProgressDialog progressDialog, LoadListener listener) {
        owner = albumsCallback;
        dialog = progressDialog;
        callback = listener;
    }

    /**
     * Handle progress messages from the parsing thread.
     * 处理解析线程发送的进度消息
     */
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // The ParsingPhoto string is used as a format with two arguments, the parsed count
                // and then the total; the third parsed item of ten gives 3 and 10.
                String progressMsg = String.format(ActivityNavigator.getStringById(StringIds.ParsingPhoto),
                        new Object[]{Integer.valueOf(message.arg1), Integer.valueOf(message.arg2)});
                dialog.setMessage(progressMsg);
                break;
            case 2:
                dialog.setMessage(ActivityNavigator.getStringById(StringIds.CompleteParsePhotos));
                break;
            case 3:
                // The dialog is dismissed before onLoaded, so the listener runs with the dialog
                // already gone.
                dialog.dismiss();
                callback.onLoaded();
                break;
        }
        super.handleMessage(message);
    }
}
