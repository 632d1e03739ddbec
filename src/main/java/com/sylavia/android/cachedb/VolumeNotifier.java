/*
 * Runnable that reports a deleted file: it passes path and mode to the parent listener's
 * onFileDeleted for the watcher's target and does nothing without a listener.
 */
package com.sylavia.android.cachedb;

class VolumeNotifier implements Runnable {
    final FileWatcher owner;
    private final String path;
    private final int mode;

    VolumeNotifier(FileWatcher owner, String path, int mode) {
        this.owner = owner;
        this.path = path;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (this.owner.parent.listener != null) {
            this.owner.parent.listener.onFileDeleted(this.owner.target, this.path, this.mode);
        }
    }
}
