/*
 * Starts a save request once the service is bound. The binder is turned into an IBitmapService and
 * handed, together with the stored arguments, to a BooleanRequestTask on the task executor. That
 * task stores the outcome in success and opens the condition that saveBitmap waits on.
 */
package com.sylavia.service;

import android.content.ComponentName;
import android.os.ConditionVariable;
import android.os.IBinder;

import com.sylavia.sdk.network.TaskExecutor;

class BooleanRequestConnection extends BaseResultConnection {

    private final String path;
    /**
     * Forwarded as the exif argument of the remote saveBitmap call.
     */
    private final boolean reuseCache;
    private final int width;
    private final int height;
    private final ConditionVariable done;
    private final int quality;
    private final String outputPath;

    BooleanRequestConnection(String path, boolean reuseCache,
                             int desiredWidth, int desiredHeight, int quality, String outputPath, ConditionVariable condition) {
        this.path = path;
        this.reuseCache = reuseCache;
        width = desiredWidth;
        height = desiredHeight;
        this.quality = quality;
        this.outputPath = outputPath;
        done = condition;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        final IBitmapService _service = BitmapServiceStub.asInterface(service);
        // The remote call runs off this callback's thread because it is a synchronous binder
        // transaction.
        TaskExecutor.execute(new BooleanRequestTask(this,_service, path, reuseCache, width, height, quality, outputPath, done));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

}
