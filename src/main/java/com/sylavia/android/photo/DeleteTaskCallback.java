/*
 * Turns the folder delete's ProgressCallback events into Handler messages. It also carries the
 * cancel flag that CancelDeleteListener sets and the delete reads through isCancelled.
 */
package com.sylavia.android.photo;

import android.os.Handler;
import android.os.Message;

import com.sylavia.android.operation.callback.ProgressCallback;

class DeleteTaskCallback implements ProgressCallback {

    /**
     * Null until DeleteFoldersClickListener assigns it; any event sent before then throws.
     */
    Handler handler = null;
    /**
     * Only cancel() changes it, and only to true; each confirmation dialog gets a new instance.
     */
    boolean cancelled = false;

    @Override
    public void onFinished() {
        Message msg = new Message();
        msg.what = 3;
        handler.sendMessage(msg);
    }

    @Override
    public void onItemStart(int index, int count) {
        Message msg = new Message();
        msg.arg1 = index;
        msg.arg2 = count;
        msg.what = 1;
        handler.sendMessage(msg);
    }

    @Override
    public void onItemDone(int current, int total) {
        Message msg = new Message();
        msg.arg1 = current;
        msg.arg2 = total;
        msg.what = 2;
        handler.sendMessage(msg);
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void onCancelled() {
        Message msg = new Message();
        msg.what = 4;
        handler.sendMessage(msg);
    }

    void cancel() {
        cancelled = true;
    }
}
