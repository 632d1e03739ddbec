package com.sylavia.android.activity;

import com.sylavia.framework.pagebrowser.InitCallback;

/**
 * Loads the picker's pages once the browser has been laid out.
 */
class PhotoBrowserReadyCallback implements InitCallback {
    final SelectPhotoActivity activity;

    PhotoBrowserReadyCallback(SelectPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady() {
        activity.loadApps();
    }
}
