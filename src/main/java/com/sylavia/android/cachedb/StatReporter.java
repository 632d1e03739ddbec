package com.sylavia.android.cachedb;

import com.sylavia.sdk.event.EventDispatcher;

class StatReporter implements Runnable {
    final AlbumCache volumes;

    StatReporter(AlbumCache owner) {
        volumes = owner;
    }

    /**
     * Fires event 3 for the camera folder cache with its path.
     */
    public void run() {
        EventDispatcher.dispatch(3,
                CameraFolderCache.getInstance().getPath(),
                CameraFolderCache.getInstance());
    }
}
