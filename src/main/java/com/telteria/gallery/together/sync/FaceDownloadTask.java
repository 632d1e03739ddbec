/*
 * Fetches the current user's face image only when no file exists at FaceLoader's path for that
 * user id. It then saves the image and dispatches event 1009 named "face".
 */
package com.telteria.gallery.together.sync;

import com.sylavia.sdk.event.EventDispatcher;
import com.telteria.gallery.together.network.ApiClient;
import com.telteria.gallery.together.facecache.FaceLoader;

import java.io.File;

class FaceDownloadTask implements Runnable {

    final SyncManager owner;

    FaceDownloadTask(SyncManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        File faceFile = new File(FaceLoader.getFacePath(AccountStore.getInstance().getUserId()));
        // An existing file is never refreshed here. A null download writes no file, so the next
        // run tries again.
        if(!faceFile.exists()) {
            byte[] faceData = ApiClient.getInstance().downloadFace(AccountStore.getInstance().getUserId());
            if(faceData != null) {
                FaceLoader.saveFace(AccountStore.getInstance().getUserId(), faceData);
                EventDispatcher.dispatch(1009, "face", null);
            }
        }

    }
}
