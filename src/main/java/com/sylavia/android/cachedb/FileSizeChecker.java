/*
 * Polls a file's length once a second on TaskExecutor until a non-zero reading equals the previous
 * one, then posts a FileReadyNotifier to the main thread.
 */
package com.sylavia.android.cachedb;

import com.sylavia.sdk.network.AppContext;
import com.sylavia.sdk.network.TaskExecutor;

import java.io.File;

class FileSizeChecker implements Runnable {
    private final File file;
    private final String tag;
    private final int mode;
    int attempts;
    long lastLength;
    final FileWatcher owner;

    FileSizeChecker(FileWatcher watcher, File file, String tag, int mode) {
        this.owner = watcher;
        this.file = file;
        this.tag = tag;
        this.mode = mode;
        this.attempts = 0;
        // Seeding with the current length lets the first run report at once if the file has not
        // changed since construction.
        this.lastLength = file.length();
    }

    @Override
    public void run() {
        long currentLength = this.file.length();
        if (currentLength > 0 && currentLength == this.lastLength) {
            AppContext.postOnMainThread(new FileReadyNotifier(this, this.tag, this.mode));
            return;
        }
        // attempts counts every unsettled reading and is never reset, so once it passes 4 an empty
        // reading ends polling with no notification; a file empty from the start stops on the
        // fifth run.
        this.attempts++;
        // keep polling while the size changes; an empty file is retried only a few times
        if (currentLength != 0L || this.attempts <= 4) {
            this.lastLength = currentLength;
            TaskExecutor.executeDelayed(this, 1000L);
        }
    }
}
