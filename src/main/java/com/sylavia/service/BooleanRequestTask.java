/*
 * Makes the blocking saveBitmap call to the service on an executor thread and writes the result
 * into the owning connection. It then opens the condition that the static BitmapService.saveBitmap
 * is blocked on.
 */
package com.sylavia.service;

import android.os.ConditionVariable;
import android.os.RemoteException;

class BooleanRequestTask implements Runnable {
    private final IBitmapService remote;
    private final String path;
    private final boolean reuseCache;
    private final int width;
    private final int height;
    private final ConditionVariable done;
    private final int quality;
    private final String outputPath;
    final BooleanRequestConnection owner;

    BooleanRequestTask(BooleanRequestConnection bitmapRequestConnection, IBitmapService service, String path, boolean reuseCache,
                    int desiredWidth, int desiredHeight, int quality, String outputPath, ConditionVariable condition) {
        owner = bitmapRequestConnection;
        remote = service;
        this.path = path;
        this.reuseCache = reuseCache;
        width = desiredWidth;
        height = desiredHeight;
        this.quality = quality;
        this.outputPath = outputPath;
        done = condition;
    }

    @Override
    public void run() {
        try {
            // The result is stored before the condition is opened, so the woken caller reads the
            // final value.
            owner.success = remote.saveBitmap(path, reuseCache, width, height, quality, outputPath);
        } catch (RemoteException e) {
            // On a RemoteException, success keeps its default of false.
            e.printStackTrace();
        }
        done.open();
    }
}
