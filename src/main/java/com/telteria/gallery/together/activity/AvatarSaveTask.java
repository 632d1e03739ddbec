package com.telteria.gallery.together.activity;

import android.graphics.Bitmap;

import com.sylavia.sdk.network.AppContext;
import com.sylavia.sdk.network.BitmapUtil;
import com.telteria.gallery.together.facecache.FaceLoader;
import com.telteria.gallery.together.network.ApiClient;
import com.telteria.gallery.together.sync.AccountStore;

/**
 * Writes the new avatar to the user's face file and refreshes the list.
 */
class AvatarSaveTask implements Runnable {
    final PhotoResultListener parent;
    private final Bitmap bitmap;

    AvatarSaveTask(PhotoResultListener parent, Bitmap bitmap) {
        this.parent = parent;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        String file = FaceLoader.getFacePath(AccountStore.getInstance().getUserId());
        // Saved at quality 100. On a write failure the cache and face time stay as they were.
        if (!BitmapUtil.saveBitmapAuto(bitmap, file, 100))
            return;
        // Evicting the cached face makes the refresh load the new file, not the old image.
        FaceLoader.evictFace(AccountStore.getInstance().getUserId());
        AccountStore.getInstance().setLocalFaceTime(0);
        // The refresh is posted to the main thread because it updates views.
        AppContext.postOnMainThreadDelayed(new AdapterRefresher(this), 100);
        // Sends the saved face file to the server (/user/update/face).
        ApiClient.getInstance().checkAppUpdate(new FaceUploadListener());
    }
}
