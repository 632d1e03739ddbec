/*
 * A runnable that recursively deletes the FileUtils temp directory; UpgradeCallback schedules it
 * for old stages.
 */
package com.sylavia.android.cachedb;

import com.sylavia.sdk.network.FileUtils;

class DelayedCleanupTask implements Runnable {
    final UpgradeCallback owner;

    DelayedCleanupTask(UpgradeCallback callback) {
        owner = callback;
    }

    public void run() {
        FileUtils.deleteRecursively(FileUtils.getTempDir());
    }
}
