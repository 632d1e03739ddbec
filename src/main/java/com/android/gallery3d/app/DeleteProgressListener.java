package com.android.gallery3d.app;

import com.sylavia.android.operation.callback.ProgressCallback;

class DeleteProgressListener implements ProgressCallback {
    final DeleteTask task;

    DeleteProgressListener(DeleteTask task) {
        this.task = task;
    }

    @Override
    public void onItemStart(int index, int count) {
    }

    @Override
    public void onItemDone(int index, int count) {
    }

    @Override
    public void onFinished() {
        // Posts message 0 on completion, whatever was deleted, so album removal happens on the
        // handler's thread.
        task.handler.sendEmptyMessage(0);
    }

    @Override
    public boolean isCancelled() {
        // This deletion is never cancelled from this side.
        return false;
    }

    @Override
    public void onCancelled() {
    }
}
