/*
 * Main-thread runnable posted by FileSizeChecker once a file's size settles; it passes tag and
 * mode to the parent listener's onFileCreated for the watcher's target and does nothing without a
 * listener.
 */
package com.sylavia.android.cachedb;

class FileReadyNotifier implements Runnable {
    final FileSizeChecker owner;
    private final String path;
    private final int mode;

    FileReadyNotifier(FileSizeChecker checker, String path, int mode) {
        this.owner = checker;
        this.path = path;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (this.owner.owner.parent.listener != null) {
            this.owner.owner.parent.listener.onFileCreated(this.owner.owner.target, this.path, this.mode);
        }
    }
}
