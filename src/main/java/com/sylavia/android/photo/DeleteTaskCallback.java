package com.sylavia.android.photo;

import android.os.Handler;
import android.os.Message;

import com.sylavia.android.tasks.progress.ProgressCallback;

/**
 * Relays worker progress to the handler as what-codes 1 to 4. handler must be set before any
 * callback, or sending throws NullPointerException.
 */
class DeleteTaskCallback implements ProgressCallback {

    Handler handler = null;
    boolean cancelled = false;

    @Override
    public void onComplete() {
        Message msg = new Message();
        msg.what = 3;
        handler.sendMessage(msg);
    }

    @Override
    public void onStart(int cloudCount, int localCount) {
        Message msg = new Message();
        // onStart carries the cloud and local counts in arg1 and arg2, not progress values.
        msg.arg1 = cloudCount;
        msg.arg2 = localCount;
        msg.what = 1;
        handler.sendMessage(msg);
    }

    @Override
    public void onProgress(int current, int total) {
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
    public void onError() {
        Message msg = new Message();
        msg.what = 4;
        handler.sendMessage(msg);
    }

    void cancel() {
        cancelled = true;
    }
}
