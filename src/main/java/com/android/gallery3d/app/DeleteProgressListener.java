package com.android.gallery3d.app;

import com.sylavia.android.task.callback.ProgressCallback;

class DeleteProgressListener implements ProgressCallback {
    final DeleteTask task;

    DeleteProgressListener(DeleteTask task) {
        this.task = task;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int completed, int total) {
    }

    @Override
    public void onComplete(int success, int failed) {
        // Posts message 0 on completion, whatever the counts, so album removal happens on the
        // handler's thread.
        task.handler.sendEmptyMessage(0);
    }

    @Override
    public boolean isCancelled() {
        // This deletion is never cancelled from this side.
        return false;
    }

    @Override
    public void onCancel() {
    }
}
