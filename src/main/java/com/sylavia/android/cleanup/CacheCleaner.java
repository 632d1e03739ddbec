package com.sylavia.android.cleanup;

import com.sylavia.android.app.AppSettings;
import com.sylavia.android.photo.PhotoUtil;
import com.sylavia.sdk.network.FileUtils;

import java.io.File;

/**
 * Deletes stale files from the /mth/ and /mtg/ app directories,
 * at most once every ten days.
 */
public class CacheCleaner {

    /**
     * Cleans the directories at low thread priority if ten days have passed
     * since the last cleanup, then stores the new cleanup time.
     */
    public static void cleanStaleCacheIfDue() {
        long lastClean = AppSettings.getInstance().getLastCleanCache();
        // 864000000 ms is 10 days × 24 h × 3600 s × 1000 ms, which matches the ten-day interval.
        if (System.currentTimeMillis() - lastClean >= 864000000L) {
            try {
                int priority = Thread.currentThread().getPriority();
                // The thread runs at priority 2 during the scan and then gets its earlier priority
                // back.
                Thread.currentThread().setPriority(2);
                clearCacheDirs();
                Thread.currentThread().setPriority(priority);
                // The time is stored only after a cleanup that throws nothing, so a failed run is
                // tried again on the next call.
                AppSettings.getInstance().setLastCleanCache(System.currentTimeMillis());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Delete the files in a directory that PhotoUtil does not report as current.
     *
     * @param dirPath - directory to scan
     */
    public static void deleteUnusedFiles(String dirPath) {
        File dir = new File(dirPath);
        // A missing path or a plain file is ignored.
        if (!dir.exists() || !dir.isDirectory()) return;

        String[] files = dir.list();
        if (files == null) return;

        for (String fn : files) {
            if (!PhotoUtil.isCacheFileCurrent(fn)) {
                new File(dir, fn).delete();
                try {
                    // Waits 2 ms after each deletion, so removing 500 stale files takes at least
                    // one second.
                    Thread.sleep(2L);
                } catch (Exception e) {
                    // ignored
                }
            }
        }
    }

    /**
     * Clean the /mth/ and /mtg/ directories.
     */
    public static void clearCacheDirs() {
        String userThumbDir = FileUtils.resolveRootPath("/mth/");
        deleteUnusedFiles(userThumbDir);

        String cacheDir = FileUtils.resolveRootPath("/mtg/");
        deleteUnusedFiles(cacheDir);
    }
}
